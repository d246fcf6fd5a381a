/* Stand-in for the AppLovin MAX SDK (not part of this program): the base class of network
 * adapters: logging and the reward to grant. */
package com.applovin.mediation.adapters;

import android.util.Log;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.sdk.AppLovinSdk;

public abstract class MediationAdapterBase implements MaxAdapter {
    public MediationAdapterBase(AppLovinSdk sdk) {
    }

    public void log(String message) {
        Log.i("MediationAdapter", getClass().getSimpleName() + ": " + message);
    }

    protected MaxReward getReward() {
        return new MaxReward();
    }
}

/* Stand-in for the AppLovin MAX SDK (not part of this program): the base class of network
 * adapters: logging, the reward to grant, and the app-open entry points MAX calls. */
package com.applovin.mediation.adapters;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.listeners.MaxAppOpenAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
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

    public abstract void loadAppOpenAd(MaxAdapterResponseParameters parameters, Activity activity, MaxAppOpenAdapterListener listener);

    public abstract void showAppOpenAd(MaxAdapterResponseParameters parameters, Activity activity, MaxAppOpenAdapterListener listener);
}

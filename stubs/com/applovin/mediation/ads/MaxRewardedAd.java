/* Stand-in for the AppLovin MAX SDK (not part of this program): a rewarded ad (behaviour in StubAd); its show
 * adds video started, video completed and the reward before hidden. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.impl.StubAd;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends StubAd {
    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    /** A new ad each call: the stand-in keeps no state between callers. */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void reward(MaxAd ad) {
        MaxRewardedAdListener rewarded = (MaxRewardedAdListener) listener;
        rewarded.onRewardedVideoStarted(ad);
        rewarded.onRewardedVideoCompleted(ad);
        rewarded.onUserRewarded(ad, new MaxReward());
    }
}

/* Stand-in for the AppLovin MAX SDK (not part of this program): an interstitial ad (behaviour in StubAd). */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.impl.StubAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends StubAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}

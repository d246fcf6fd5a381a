/* Stand-in for the AppLovin MAX SDK (not part of this program): loads native ads. Loads answer as in
 * StubAd; a loaded ad comes with a new view and its revenue is paid right after. */
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.impl.StubAd;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        StubAd.load(adUnitId, ad -> {
            listener.onNativeAdLoaded(new MaxNativeAdView(context), ad);
            StubAd.paid(revenueListener, ad);
        }, (id, error) -> listener.onNativeAdLoadFailed(id, error));
    }

    /** Nothing is held for an ad, so there is nothing to release. */
    public void destroy(MaxAd ad) {
    }
}

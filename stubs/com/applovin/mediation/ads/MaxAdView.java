/* Stand-in for the AppLovin MAX SDK (not part of this program): a banner view. Loads answer as in StubAd; starting
 * auto refresh with an ad loaded answers displayed and revenue (no refresh happens). */
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.impl.StubAd;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /** Extra parameters tune the real service; the stand-in ignores them. */
    public void setExtraParameter(String key, String value) {
    }

    public void loadAd() {
        StubAd.load(adUnitId, loaded -> {
            ad = loaded;
            listener.onAdLoaded(loaded);
        }, (id, error) -> listener.onAdLoadFailed(id, error));
    }

    public void startAutoRefresh() {
        final MaxAd shown = ad;
        if (shown == null) return;
        AppLovinSdkUtils.runOnUiThread(() -> {
            listener.onAdDisplayed(shown);
            StubAd.paid(revenueListener, shown);
        });
    }

    public void stopAutoRefresh() {
    }
}

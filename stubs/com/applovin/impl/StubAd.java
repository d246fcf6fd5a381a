/* Stand-in for the AppLovin MAX SDK (not part of this program): the ad service behind the stand-in ads.
 * Loads answer on the main looper: an ad for a non-empty ad unit id, an error for an empty or null
 * one. A full-screen show answers displayed, revenue, (reward,) hidden; it uses up the loaded ad. */
package com.applovin.impl;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

public abstract class StubAd {
    public static final int NO_AD_UNIT_ID = -1;
    public static final int NOT_READY = -2;

    /** Answers a load on the main looper. */
    public static void load(String adUnitId, Consumer<MaxAd> loaded, BiConsumer<String, MaxError> failed) {
        AppLovinSdkUtils.runOnUiThread(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                failed.accept(adUnitId, new MaxError(NO_AD_UNIT_ID, "No ad unit id"));
            } else {
                loaded.accept(new MaxAd(adUnitId));
            }
        });
    }

    /** Pays the ad revenue, when a revenue listener is set. */
    public static void paid(MaxAdRevenueListener listener, MaxAd ad) {
        if (listener != null) listener.onAdRevenuePaid(ad);
    }

    private final String adUnitId;
    protected MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;

    protected StubAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        load(adUnitId, loaded -> {
            ad = loaded;
            listener.onAdLoaded(loaded);
        }, (id, error) -> listener.onAdLoadFailed(id, error));
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        final MaxAd shown = ad;
        ad = null;
        AppLovinSdkUtils.runOnUiThread(() -> {
            if (shown == null) {
                listener.onAdDisplayFailed(new MaxAd(adUnitId), new MaxError(NOT_READY, "Ad not ready"));
                return;
            }
            listener.onAdDisplayed(shown);
            paid(revenueListener, shown);
            reward(shown);
            listener.onAdHidden(shown);
        });
    }

    /** What the format adds between revenue and hidden (the rewarded format: video and reward). */
    protected void reward(MaxAd ad) {
    }
}

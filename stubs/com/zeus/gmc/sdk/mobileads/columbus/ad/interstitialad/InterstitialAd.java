/* Stand-in for the Columbus ad SDK (not part of this program): an interstitial (behaviour in StubAd);
 * registerViewForInteraction shows it. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad;

import android.content.Context;

import com.zeus.gmc.sdk.mobileads.columbus.ad.StubAd;

public class InterstitialAd extends StubAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placeId) {
        super(placeId);
    }

    public void setAdEventListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        answerLoad();
    }

    public void registerViewForInteraction() {
        answerShow();
    }

    @Override
    protected void loaded() {
        listener.onAdLoaded();
    }

    @Override
    protected void failed(int code, String message) {
        listener.onAdError(new InterstitialAdError(code, message));
    }

    @Override
    protected void shown() {
        listener.onLoggingImpression();
        listener.onAdClosed();
    }
}

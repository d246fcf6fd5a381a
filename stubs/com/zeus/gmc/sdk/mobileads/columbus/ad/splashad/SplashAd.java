/* Stand-in for the Columbus ad SDK (not part of this program): a splash (behaviour in StubAd); a show in a
 * container answers impression, a last tick, finish. The load timeout is not needed here. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.splashad;

import android.content.Context;
import android.view.ViewGroup;

import com.zeus.gmc.sdk.mobileads.columbus.ad.StubAd;

public class SplashAd extends StubAd {
    private final SplashAdListener listener;

    public SplashAd(Context context, String placeId, SplashAdListener listener, long loadTimeoutMillis) {
        super(placeId);
        this.listener = listener;
    }

    public void load() {
        answerLoad();
    }

    public void show(ViewGroup container) {
        answerShow();
    }

    @Override
    protected void loaded() {
        listener.onAdLoaded();
    }

    @Override
    protected void failed(int code, String message) {
        listener.onAdError(new SplashAdError(code, message));
    }

    @Override
    protected void shown() {
        listener.onLoggingImpression();
        listener.onAdTick(0L);
        listener.onAdFinish();
    }
}

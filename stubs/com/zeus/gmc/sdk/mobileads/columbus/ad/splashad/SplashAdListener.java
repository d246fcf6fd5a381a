/* Stand-in for the Columbus ad SDK (not part of this program): splash events. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.splashad;

public interface SplashAdListener {
    void onAdLoaded();

    void onAdError(SplashAdError error);

    void onLoggingImpression();

    void onAdTick(long millisUntilFinished);

    void onAdClicked();

    void onAdFinish();
}

/* Stand-in for the Columbus ad SDK (not part of this program): banner events. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad;

public interface BannerAdListener {
    void onAdLoaded(int width, int height);

    void onAdError(BannerAdError error);

    void onLoggingImpression();

    void onAdClicked();

    void onAdClosed();
}

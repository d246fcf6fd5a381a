/* Stand-in for the Columbus ad SDK (not part of this program): rewarded video events. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.videoads;

import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;

public interface RewardedVideoAdListener {
    void onAdLoaded();

    void onError(NativeAdError error);

    void onLoggingImpression();

    void onAdClicked();

    void onRewardedVideoCompleted();

    void onAdClosed();
}

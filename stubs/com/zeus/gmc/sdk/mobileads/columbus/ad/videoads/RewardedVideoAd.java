/* Stand-in for the Columbus ad SDK (not part of this program): a rewarded video (behaviour in StubAd);
 * a show answers impression, video completed (the reward), closed. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.videoads;

import android.content.Context;

import com.zeus.gmc.sdk.mobileads.columbus.ad.StubAd;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;

public class RewardedVideoAd extends StubAd {
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placeId) {
        super(placeId);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        answerLoad();
    }

    public void show() {
        answerShow();
    }

    @Override
    protected void loaded() {
        listener.onAdLoaded();
    }

    @Override
    protected void failed(int code, String message) {
        listener.onError(new NativeAdError(code, message));
    }

    @Override
    protected void shown() {
        listener.onLoggingImpression();
        listener.onRewardedVideoCompleted();
        listener.onAdClosed();
    }
}

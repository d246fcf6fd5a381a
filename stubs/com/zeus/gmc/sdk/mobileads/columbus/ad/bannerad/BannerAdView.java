/* Stand-in for the Columbus ad SDK (not part of this program): a banner view. A load answers on the main
 * looper: loaded with its size then the impression, or an error for an empty placement id. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad;

import android.content.Context;
import android.widget.FrameLayout;

import com.zeus.gmc.sdk.mobileads.columbus.ad.StubAd;

public class BannerAdView extends FrameLayout {
    private String placeId;
    private AdSize adSize = AdSize.BANNER;
    private BannerAdListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdEventListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StubAd.post("banner load " + placeId, () -> {
            if (!StubAd.hasId(placeId)) {
                listener.onAdError(new BannerAdError(StubAd.NO_PLACEMENT, "No placement id"));
                return;
            }
            listener.onAdLoaded(adSize.getWidth(), adSize.getHeight());
            listener.onLoggingImpression();
        });
    }
}

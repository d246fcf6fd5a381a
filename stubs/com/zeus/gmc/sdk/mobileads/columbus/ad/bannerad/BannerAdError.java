/* Stand-in for the Columbus ad SDK (not part of this program): a banner error: a code and a message. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad;

import com.zeus.gmc.sdk.mobileads.columbus.ad.StubAd;

public class BannerAdError extends StubAd.Error {
    public BannerAdError(int code, String message) {
        super(code, message);
    }
}

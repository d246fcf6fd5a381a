/* Stand-in for the Columbus ad SDK (not part of this program): a native or rewarded video ad error: a code and a message. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.nativead;

import com.zeus.gmc.sdk.mobileads.columbus.ad.StubAd;

public class NativeAdError extends StubAd.Error {
    public NativeAdError(int code, String message) {
        super(code, message);
    }
}

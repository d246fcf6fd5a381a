/* Stand-in for the Columbus ad SDK (not part of this program): a splash error: a code and a message. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.splashad;

import com.zeus.gmc.sdk.mobileads.columbus.ad.StubAd;

public class SplashAdError extends StubAd.Error {
    public SplashAdError(int code, String message) {
        super(code, message);
    }
}

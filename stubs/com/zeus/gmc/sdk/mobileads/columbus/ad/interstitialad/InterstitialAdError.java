/* Stand-in for the Columbus ad SDK (not part of this program): an interstitial error: a code and a message. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad;

import com.zeus.gmc.sdk.mobileads.columbus.ad.StubAd;

public class InterstitialAdError extends StubAd.Error {
    public InterstitialAdError(int code, String message) {
        super(code, message);
    }
}

/* Stand-in for the Columbus ad SDK (not part of this program): SDK set-up: initialize, debug log, consent. */
package com.zeus.gmc.sdk.mobileads.columbus.ad;

import android.content.Context;
import android.util.Log;

public class AdGlobalSdk {
    static boolean debug;

    public static void initialize(Context context, String gameId, String gameKey) {
        Log.i("Columbus", "initialize gameId=" + gameId);
    }

    public static void setDebugOn(boolean on) {
        debug = on;
    }

    /** The stand-in serves the same ads with or without consent. */
    public static void setGDPRConsent(Boolean consent) {
    }
}

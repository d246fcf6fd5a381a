/* Stand-in for the Columbus ad SDK (not part of this program): the ad service behind the stand-in ads. Loads
 * answer on the main looper: loaded for a non-empty placement id, an error for an empty or null
 * one. A show of a loaded ad answers its impression, (reward,) close, and uses the ad up. */
package com.zeus.gmc.sdk.mobileads.columbus.ad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class StubAd {
    public static final int NO_PLACEMENT = 1001;
    public static final int NOT_LOADED = 1002;

    /** Every error type carries a code and a message. */
    public static class Error {
        private final int code;
        private final String message;

        public Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getErrorCode() {
            return code;
        }

        public String getErrorMessage() {
            return message;
        }
    }

    /** Posts an answer to the main looper. */
    public static void post(String what, Runnable answer) {
        if (AdGlobalSdk.debug) Log.d("Columbus", what);
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static boolean hasId(String placeId) {
        return placeId != null && !placeId.isEmpty();
    }

    protected final String placeId;
    private boolean loaded;

    protected StubAd(String placeId) {
        this.placeId = placeId;
    }

    protected void answerLoad() {
        post("load " + placeId, () -> {
            loaded = hasId(placeId);
            if (loaded) loaded();
            else failed(NO_PLACEMENT, "No placement id");
        });
    }

    protected void answerShow() {
        final boolean wasLoaded = loaded;
        loaded = false;
        post("show " + placeId, () -> {
            if (wasLoaded) shown();
            else failed(NOT_LOADED, "Ad not loaded");
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        loaded = false;
    }

    protected abstract void loaded();

    protected abstract void failed(int code, String message);

    protected abstract void shown();
}

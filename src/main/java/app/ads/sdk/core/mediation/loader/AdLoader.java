package app.ads.sdk.core.mediation.loader;

import android.content.Context;

import app.ads.sdk.core.mediation.model.AdRequestConfig;

/**
 * The ad backend behind an AdManagerBase: it initialises the SDK and loads ads by placement,
 * reporting to the callback it is given.
 */
public interface AdLoader {

    void initialize(Context context, boolean productionMode, LoadCallback callback);

    void loadAd(Context context, String placement, AdRequestConfig adRequestConfig, LoadCallback callback);
}

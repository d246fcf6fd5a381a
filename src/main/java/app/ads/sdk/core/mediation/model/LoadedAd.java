package app.ads.sdk.core.mediation.model;

import android.app.Activity;

/**
 * An ad the loader has loaded and AdManagerBase keeps by placement until it is shown.
 */
public interface LoadedAd {

    /** Called on the main thread. */
    void show(Activity activity);
}

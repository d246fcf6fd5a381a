package app.ads.mediation;

import android.app.Activity;
import android.content.Context;

import app.ads.sdk.core.mediation.model.AdRequestConfig;
import app.ads.sdk.core.mediation.model.LoadedAd;
import app.ads.sdk.core.mediation.loader.AdLoader;
import app.ads.sdk.core.mediation.loader.LoadCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Defines behavior common to the different AdManager implementations.
 */
public abstract class AdManagerBase implements AdProvider {

    /**
     * Loaded ads keyed by placement; concurrent because show() may read it while other threads
     * update it.
     */
    public Map<String, LoadedAd> ads = new ConcurrentHashMap<String, LoadedAd>();

    /**
     * Must be set before initialize() or loadAd(); the constructor never assigns it.
     */
    public AdLoader loader;
    public ErrorHandler<AdException> errorHandler;

    public LoadedAd currentAd;

    public AdManagerBase(ErrorHandler<AdException> errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void initialize(Context context, boolean productionMode, LoadCallback callback) {
        loader.initialize(context, productionMode, callback);
    }

    public void loadAd(Context context, String placement, AdRequestConfig adRequestConfigs,
                       LoadCallback callback) {
        loader.loadAd(context, placement, adRequestConfigs, callback);
    }
    /**
     * Lookup uses placement; adUnitId is used only in the error report.
     */
    public void show(final Activity activity, String adUnitId, String placement) {
        // Look up the ad matching this placement.
        LoadedAd ad = ads.get(placement);

        // A missing ad is reported to the error handler, not thrown.
        if (ad == null) {
            errorHandler.handleError(
                    GmaAdError.noAdError(placement,adUnitId, "Could not find ad for placement '" + placement + "'."));
        } else {
            currentAd = ad;
            // Showing is posted to the main thread; the ad found here is the one shown.
            MainThread.post(
                    new Runnable() {
                        public void run() {
                            ad.show(activity);
                        }
                    });
        }
    }

}

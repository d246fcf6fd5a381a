package nf.analytics;

import com.nf.util.NFBundle;

import app.core.ServiceHub;
import app.util.Logger;
import app.util.StringUtils;

/**
 * Static helpers for logging typed analytics events.
 *
 * Events are categorized by ad type (banner, interstitial, native banner,
 * rewarded, splash) and passed to the config provider as bundles.
 */
public class AnalyticsEvents {

    /**
     * Each wrapper fixes the ad kind, and the trailing value stays empty unless a WithValue
     * variant supplies one.
     */
    public static void logBanner(String source, String action, String type, String extra, String extra2) {
        logEvent(source, "banner", action, type, extra, extra2, "");
    }

    public static void logInterstitial(String source, String action, String type, String extra, String extra2) {
        logInterstitialWithValue(source, action, type, extra, extra2, "");
    }

    public static void logInterstitialWithValue(String source, String action, String type, String extra, String extra2, String extra3) {
        logEvent(source, "int", action, type, extra, extra2, extra3);
    }

    public static void logNativeBanner(String source, String action, String type, String extra, String extra2) {
        logEvent(source, "nativeBanner", action, type, extra, extra2, "");
    }

    public static void logRewarded(String source, String action, String type, String extra, String extra2) {
        logRewardedWithValue(source, action, type, extra, extra2, "");
    }

    public static void logRewardedWithValue(String source, String action, String type, String extra, String extra2, String extra3) {
        logEvent(source, "reward", action, type, extra, extra2, extra3);
    }

    public static void logSplash(String source, String action, String type, String extra, String extra2) {
        logEvent(source, "splash", action, type, extra, extra2, "");
    }

    /**
     * Arguments map by position: from the wrappers, type goes to nf_value, extra to nf_platform,
     * extra2 to nf_error, and extra4 to value.
     */
    public static void logEvent(String source, String type, String action, String extra, String extra2, String extra3, String extra4) {
        NFBundle bundle;

        // action must not be null; names containing either code are also passed to Logger.track.
        if (action.contains("cp_003") || action.contains("sp_002")) {
            Logger.track("Analytics");
        }

        bundle = NFBundle.obtainString("nf_name", action);
        bundle.prefix = source;
        bundle.putValue("nf_type", type);
        // Values that StringUtils.isEmpty reports are left out of the bundle.
        if (!StringUtils.isEmpty(extra)) {
            bundle.putValue("nf_value", extra);
        }
        if (!StringUtils.isEmpty(extra2)) {
            bundle.putValue("nf_platform", extra2);
        }
        if (!StringUtils.isEmpty(extra3)) {
            bundle.putValue("nf_error", extra3);
        }
        if (!StringUtils.isEmpty(extra4)) {
            bundle.putValue("value", extra4);
        }
        // If there is no config provider, the event is dropped.
        if (ServiceHub.getConfigProvider() != null) {
            ServiceHub.getConfigProvider().onEventBundle(source, bundle);
        }
        // The bundle is reset after delivery, so the provider must not keep it.
        bundle.reset();
    }
}

/*
 * Turns ad lifecycle actions into analytics bundles. Each typed helper fixes the ad type tag
 * (banner, int, nativeBanner, reward, splash) and forwards to logEvent. logEvent builds a bundle
 * named by the action and scoped by the source, then hands it to the config provider when one is
 * registered.
 */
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

    public static void logBanner(String source, String action, String nfValue, String platform, String error) {
        logEvent(source, "banner", action, nfValue, platform, error, "");
    }

    public static void logInterstitial(String source, String action, String nfValue, String platform, String error) {
        logInterstitialWithValue(source, action, nfValue, platform, error, "");
    }

    public static void logInterstitialWithValue(String source, String action, String nfValue, String platform, String error, String value) {
        logEvent(source, "int", action, nfValue, platform, error, value);
    }

    public static void logNativeBanner(String source, String action, String nfValue, String platform, String error) {
        logEvent(source, "nativeBanner", action, nfValue, platform, error, "");
    }

    public static void logRewarded(String source, String action, String nfValue, String platform, String error) {
        logRewardedWithValue(source, action, nfValue, platform, error, "");
    }

    public static void logRewardedWithValue(String source, String action, String nfValue, String platform, String error, String value) {
        logEvent(source, "reward", action, nfValue, platform, error, value);
    }

    public static void logSplash(String source, String action, String nfValue, String platform, String error) {
        logEvent(source, "splash", action, nfValue, platform, error, "");
    }

    /**
     * Each value goes to the bundle key of its name: nfValue to nf_value, platform to nf_platform,
     * error to nf_error.
     */
    public static void logEvent(String source, String type, String action, String nfValue, String platform, String error, String value) {
        NFBundle bundle;

        // An action containing either marker also triggers a Logger.track call tagged Analytics
        // before the bundle is built; the event itself is still logged as usual.
        if (action.contains("cp_003") || action.contains("sp_002")) {
            Logger.track("Analytics");
        }

        // The action becomes nf_name and the source becomes the bundle prefix; the source is also
        // passed to the config provider as the topic.
        bundle = NFBundle.obtainString("nf_name", action);
        bundle.prefix = source;
        bundle.putValue("nf_type", type);
        // Empty optional values are left out of the bundle, so helpers that pass "" for value add
        // no value key at all.
        if (!StringUtils.isEmpty(nfValue)) {
            bundle.putValue("nf_value", nfValue);
        }
        if (!StringUtils.isEmpty(platform)) {
            bundle.putValue("nf_platform", platform);
        }
        if (!StringUtils.isEmpty(error)) {
            bundle.putValue("nf_error", error);
        }
        if (!StringUtils.isEmpty(value)) {
            bundle.putValue("value", value);
        }
        // With no config provider registered the event is dropped here, not queued.
        if (ServiceHub.getConfigProvider() != null) {
            ServiceHub.getConfigProvider().onEventBundle(source, bundle);
        }
        // The bundle is reset after the provider call returns, whether or not a provider received
        // it.
        bundle.reset();
    }
}

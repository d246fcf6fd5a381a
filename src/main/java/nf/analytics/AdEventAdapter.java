/*
 * Gives event-tracking adapters empty hooks for ad info, custom events, init and consent. Its
 * readers return 0.0, an empty string or the caller's default. The static getters ask ServiceHub's
 * ad SDK host for its Firebase adapter and delegate to that adapter's reader. When no adapter is
 * returned they fall back to the same defaults.
 */
package nf.analytics;

import com.nf.ad.AdInfo;

import app.core.ServiceHub;

/**
 * Base adapter for analytics/event tracking SDKs.
 *
 * Static helpers read values from the registered Firebase adapter
 * instance and fall back to defaults when it is missing.
 */
public class AdEventAdapter extends NfAdapter {

    public void onAdInfo(AdInfo adInfo) {
    }

    public void onCustomEvent(String key, String value) {
    }

    public double readDouble(String key) {
        return 0.0;
    }

    public String readString(String key) {
        return "";
    }

    public long readLong(String key, long defaultValue) {
        return defaultValue;
    }

    public void onInit() {
    }

    public void onConsentFinished() {
    }

    public static double getDouble(String key) {
        AdEventAdapter adapter = ServiceHub.getAdSdkHost().getFirebaseLib();
        return adapter != null ? adapter.readDouble(key) : 0.0;
    }

    public static String getString(String key) {
        AdEventAdapter adapter = ServiceHub.getAdSdkHost().getFirebaseLib();
        return adapter != null ? adapter.readString(key) : "";
    }

    /**
     * Uses 0 as the default, which is also the result when no Firebase adapter is available.
     */
    public static long getLong(String key) {
        return getLongOr(key, 0);
    }

    public static long getLongOr(String key, long defaultValue) {
        AdEventAdapter adapter = ServiceHub.getAdSdkHost().getFirebaseLib();
        return adapter != null ? adapter.readLong(key, defaultValue) : defaultValue;
    }
}

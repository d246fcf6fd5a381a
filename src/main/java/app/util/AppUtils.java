package app.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.nf.util.NFBundle;

import app.core.ServiceHub;

/**
 * Application-wide helpers: stored values in the app's SharedPreferences, analytics events and app
 * facts. init must run first.
 */
public class AppUtils {
    public static Application app;
    public static SharedPreferences prefs;

    public static void init(Application application) {
        app = application;
        prefs = application.getSharedPreferences("nf_common_lib", Context.MODE_PRIVATE);
    }

    public static Long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static boolean getFlag(String key) {
        return prefs.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    /**
     * Reads a total that putFloat stored (its only writer), widened to double.
     */
    public static double getDouble(String key) {
        return prefs.getFloat(key, 0f);
    }

    /**
     * Sends event name with nf_value to the config provider, as AnalyticsEvents does; dropped
     * when there is none.
     */
    public static void trackEvent(String name, String value) {
        NFBundle bundle = NFBundle.obtainString("nf_value", value);
        bundle.prefix = name;
        if (ServiceHub.getConfigProvider() != null) {
            ServiceHub.getConfigProvider().onEventBundle(name, bundle);
        }
        bundle.reset();
    }

    /**
     * True for large and extra-large screens.
     */
    public static boolean isPad(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getAppVersion() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

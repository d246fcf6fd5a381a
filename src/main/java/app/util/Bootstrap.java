package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's resources and package facts. init must run first.
 */
public class Bootstrap {
    public static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static boolean getBool(int id) {
        return app.getResources().getBoolean(id);
    }

    public static String getString(int id) {
        return app.getResources().getString(id);
    }

    public static int getInteger(int id) {
        return app.getResources().getInteger(id);
    }

    public static int getVersionCode() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Phones fit the banner container to the ad's height; pads keep the container's own size.
     */
    public static boolean shouldResizeBanner(Activity activity) {
        return !AppUtils.isPad(activity);
    }

    /**
     * The distribution channel: the manifest meta-data CHANNEL, else "google".
     */
    public static String getChannel() {
        try {
            Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null && meta.get("CHANNEL") != null) {
                return String.valueOf(meta.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "google";
    }
}

package app.util;

import android.util.Log;

import com.nf.ad.AdManager;

/**
 * Log output through android.util.Log, written only while logging is enabled. With more than one
 * part the first is the tag and the rest are joined into the message; a single part is the
 * message under the default tag.
 */
public class Logger {
    public static final String TAG = "nf_common_lib";
    private static boolean logEnabled = false;
    /**
     * Whether the app is a debuggable build; SdkInit sets it.
     */
    public static boolean debugBuild = false;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static boolean isDebug() {
        return debugBuild;
    }

    public static void verbose(String... parts) {
        write(Log.VERBOSE, parts);
    }

    public static void debug(String... parts) {
        write(Log.DEBUG, parts);
    }

    public static void info(String... parts) {
        write(Log.INFO, parts);
    }

    public static void warn(String... parts) {
        write(Log.WARN, parts);
    }

    public static void error(String... parts) {
        write(Log.ERROR, parts);
    }

    /**
     * Logs the current call stack under tag, to show where a call came from.
     */
    public static void track(String tag) {
        debug(tag, Log.getStackTraceString(new Throwable()));
    }

    public static String str(Object value) {
        return String.valueOf(value);
    }

    public static String typeName(int type) {
        return AdManager.GetAdTypeName(type);
    }

    private static void write(int priority, String[] parts) {
        if (!logEnabled) {
            return;
        }
        int first = parts.length > 1 ? 1 : 0;
        StringBuilder message = new StringBuilder();
        for (int i = first; i < parts.length; i++) {
            message.append(parts[i]);
        }
        Log.println(priority, first == 1 ? parts[0] : TAG, message.toString());
    }
}

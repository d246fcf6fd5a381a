package app.util;

/**
 * Reads Android system properties (set with adb shell setprop).
 */
public class SystemProperties {

    /**
     * The boolean property key; false when unset or unreadable.
     */
    public static boolean getBoolean(String key) {
        try {
            return (Boolean) Class.forName("android.os.SystemProperties")
                    .getMethod("getBoolean", String.class, boolean.class).invoke(null, key, false);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}

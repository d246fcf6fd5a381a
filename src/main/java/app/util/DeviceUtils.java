package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Vibrator;

/**
 * Device facts and the vibrator.
 */
public class DeviceUtils {

    /**
     * 0 low, 1 mid, 2 high, by total memory (under 3 GB, under 6 GB, more).
     */
    public static int getDeviceLevel(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        long mb = info.totalMem >> 20;
        return mb < 3 * 1024 ? 0 : mb < 6 * 1024 ? 1 : 2;
    }

    public static void vibrate(Context context, int millis) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(millis);
    }
}

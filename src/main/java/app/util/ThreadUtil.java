package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Clock readings in milliseconds and delayed work on the main looper.
 */
public class ThreadUtil {
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long elapsedSince(long start) {
        return now() - start;
    }

    /**
     * Whole days elapsed since start; an unset (0) start is day 0.
     */
    public static long daysSince(long start) {
        return start == 0 ? 0 : elapsedSince(start) / DAY_MILLIS;
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}

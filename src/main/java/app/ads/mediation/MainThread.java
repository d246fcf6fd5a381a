/*
 * Schedules Runnables on the Android main looper, either immediately or after a delay; post simply
 * uses a zero delay.
 */
package app.ads.mediation;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

    public static void post(Runnable callback) {
        postDelayed(callback, 0);
    }
    public static void postDelayed(Runnable callback, long delayMs) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(callback, delayMs);
    }
}

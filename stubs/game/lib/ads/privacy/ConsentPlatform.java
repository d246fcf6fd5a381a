/* Stand-in for the consent platform's entry point (not part of this program): one consent
 * information per app process, and a form that, when consent is required, obtains it. */
package game.lib.ads.privacy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentPlatform {

    public interface OnFormDismissed {
        /** error is null when the form closed normally (or was not needed). */
        void onFormDismissed(ConsentError error);
    }

    private static final ConsentInfo info = new ConsentInfo();

    public static ConsentInfo getConsentInfo(Context context) {
        return info;
    }

    /** Answers on the main looper, as a closed form would. */
    public static void loadAndShowFormIfRequired(Activity activity, OnFormDismissed listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (info.status == 2) {
                info.status = 3;
            }
            listener.onFormDismissed(null);
        });
    }
}

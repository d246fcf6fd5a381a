/* Stand-in for the consent platform's consent information (not part of this program): one status per
 * app process: 0 unknown, 1 not required, 2 required, 3 obtained. An update finds consent required
 * while it is unknown; the form (ConsentPlatform) obtains it. */
package game.lib.ads.privacy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInfo {

    public interface OnUpdateSuccess {
        void onSuccess();
    }

    public interface OnUpdateFailure {
        void onFailure(ConsentError error);
    }

    int status = 0;

    public int getConsentStatus() {
        return status;
    }

    public boolean canRequestAds() {
        return status == 1 || status == 3;
    }

    public void reset() {
        status = 0;
    }

    /** Answers on the main looper; the stand-in has no server, so it never fails. */
    public void requestUpdate(Activity activity, ConsentRequest request, OnUpdateSuccess success, OnUpdateFailure failure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (status == 0) {
                status = 2;
            }
            success.onSuccess();
        });
    }
}

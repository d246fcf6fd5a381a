/*
 * Shows a caller subclassing AdManagerBase with an error handler that prints domain, category and
 * description. It plugs in a loader that records a printing show action per placement, then
 * initializes, loads level_end and shows two placements. The loaded placement's action runs once
 * the main looper idles, while the unloaded home placement goes to the error handler. It ends with
 * a CallbackCounter whose idle callback prints when the count falls back to zero.
 */
package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.RelativeLayout;
import app.ads.mediation.AdManagerBase;
import app.ads.mediation.BannerListener;
import app.ads.mediation.CallbackCounter;
import app.ads.mediation.InterstitialListener;
import app.ads.mediation.RewardedListener;
import app.ads.sdk.core.mediation.loader.AdLoader;
import app.ads.sdk.core.mediation.loader.LoadCallback;
import app.ads.sdk.core.mediation.model.AdRequest;
import app.ads.sdk.core.mediation.model.AdRequestConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A caller's use of app.ads.mediation: a loader that records a loaded ad, show by placement, the no-ad error. */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {
    /**
     * The three format methods are the ones a subclass must supply; they stay empty because this
     * example only uses the loader path.
     */
    static class Manager extends AdManagerBase {
        Manager() {
            super(error -> System.out.println("error handler: " + error.getDomain() + " " + error.getErrorCategory()
                    + " " + error.getDescription()));
        }
        public void showBanner(Context c, RelativeLayout l, AdRequest r, int type, int position, BannerListener b) { }
        public void loadRewardedAd(Context c, AdRequest r, RewardedListener l) { }
        public void loadInterstitialAd(Context c, AdRequest r, InterstitialListener l) { }
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Manager manager = new Manager();
        // Assigned before any load, so the loadAd call below reaches this loader and fills the
        // manager's ads map.
        manager.loader = new AdLoader() {
            public void initialize(Context c, boolean productionMode, LoadCallback cb) {
                System.out.println("loader initialized, production=" + productionMode);
            }
            public void loadAd(Context c, String placement, AdRequestConfig config, LoadCallback cb) {
                // The recorded action prints when the manager shows this placement.
                manager.ads.put(placement, a -> System.out.println("ad for " + placement + " shown"));
            }
        };
        // The empty LoadCallback leaves every initialize and load result unhandled.
        manager.initialize(activity, false, new LoadCallback() { });
        manager.loadAd(activity, "level_end", new AdRequestConfig(), new LoadCallback() { });
        manager.show(activity, "unit-1", "level_end");
        // home was never loaded, so this call goes straight to the error handler.
        manager.show(activity, "unit-2", "home");
        // The level_end show action runs here, when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        CallbackCounter counter = new CallbackCounter();
        counter.increment();
        // Set while the count is one, so the print comes with the decrement to zero.
        counter.setIdleCallback(() -> System.out.println("callbacks idle"));
        counter.decrement();
    }
}

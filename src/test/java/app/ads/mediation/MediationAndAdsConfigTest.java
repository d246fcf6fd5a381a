/*
 * Covers the mediation manager's show-by-placement path and the ads config classes. A stub loader
 * puts a show action into the manager's ads map on load. Showing a loaded placement runs that
 * action only once the main looper idles. A missing placement reports at once through the error
 * handler as GMA, NO_AD_ERROR with placement, unit and message as arguments. It also checks
 * CallbackCounter's idle callback, the empty default AdController config, and that a built
 * AdConfig keeps its values after the builder changes.
 */
package app.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import ads.config.AdConfig;
import ads.config.AdController;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.RelativeLayout;
import app.ads.sdk.core.mediation.loader.AdLoader;
import app.ads.sdk.core.mediation.loader.LoadCallback;
import app.ads.sdk.core.mediation.model.AdRequest;
import app.ads.sdk.core.mediation.model.AdRequestConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediationAndAdsConfigTest {
    @Test
    public void managerShowsLoadedAdByPlacementAndReportsMissingOne() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> log = new ArrayList<>();
        // The handler flattens each error into domain, category and argument list, so one string
        // comparison checks all three.
        AdManagerBase m = new AdManagerBase(e -> log.add(e.getDomain() + " " + e.getErrorCategory() + " "
                + Arrays.toString(e.getErrorArguments()))) {
            // Format-specific methods are left empty; only the placement lookup in show is
            // exercised.
            public void showBanner(Context c, RelativeLayout l, AdRequest r, int t, int p, BannerListener b) { }
            public void loadRewardedAd(Context c, AdRequest r, RewardedListener l) { }
            public void loadInterstitialAd(Context c, AdRequest r, InterstitialListener l) { }
        };
        m.loader = new AdLoader() {
            public void initialize(Context c, boolean production, LoadCallback cb) { }
            public void loadAd(Context c, String placement, AdRequestConfig config, LoadCallback cb) {
                // Loading only records a show action under the placement; it ignores the config
                // and never calls the callback.
                m.ads.put(placement, ad -> log.add("shown " + placement));
            }
        };
        m.loadAd(a, "level_end", new AdRequestConfig(), new LoadCallback() { });
        m.show(a, "unit-1", "level_end");
        m.show(a, "unit-2", "home");
        // Only the missing placement has logged so far; its arguments come as placement, then
        // unit, then the message.
        assertEquals("[GMA NO_AD_ERROR [home, unit-2, Could not find ad for placement 'home'.]]", log.toString());
        // Running the main looper is what lets the found ad's show action run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("shown level_end", log.get(1));
        CallbackCounter counter = new CallbackCounter();
        counter.increment();
        // The callback is set while the count is one; the third log entry shows it fired once
        // across setting it and the decrement to zero.
        counter.setIdleCallback(() -> log.add("idle"));
        counter.decrement();
        assertEquals(3, log.size());
    }

    @Test
    public void controllerDefaultConfigIsEmptyAndBuilderCopiesFields() {
        // A default config has no adId.
        assertNull(new AdController().createDefaultConfig().adId);
        AdConfig.AdConfigBuilder builder = new AdConfig.AdConfigBuilder();
        builder.adId = "id-1";
        builder.adUnitName = "unit-1";
        builder.adType = "banner";
        AdConfig built = builder.build();
        // Changing the builder after build must not reach the built config, so build copies the
        // fields.
        builder.adId = "changed";
        assertEquals("id-1 unit-1 banner", built.adId + " " + built.adUnitName + " " + built.adType);
    }
}

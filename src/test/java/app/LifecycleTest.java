/*
 * Sends the activity to the background and back twice. With a permission request pending, no
 * foreground message is sent and view i stays GONE. Without one, exactly one
 * Platform.EnterForeground is sent and view i becomes visible. A probe ad placed in NFAd.mAds must
 * be paused and resumed on both trips, and total_paused_time must add up to 7000 ms. The test then
 * lets the start ad, type 14, show, and checks that its revenue is recorded once and that view i
 * is hidden when the ad ends. It finally checks where isTimeoutReached switches.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.core.ServiceHub;
import app.main.MainController;
import com.nf.ad.AdInterface;
import nf.analytics.AnalyticsTracker;
import java.util.ArrayList;
import java.util.List;
import nf.lib.ads.NFAd;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.nf.service", "nf.analytics"})
public class LifecycleTest {
    private static final String FOREGROUND = "Platform.EnterForeground(\"\")";

    @Test
    public void backFromBackgroundShowsStartAdAndEntersForeground() {
        ActivityController<PlatformActivity> c = AppRun.start();
        MainController gm = ServiceHub.getGameManager();
        // a tracker without the timer thread, which would reset total_paused_time
        List<Double> revenue = new ArrayList<>();
        AnalyticsTracker t = new AnalyticsTracker() {
            public void trackAdRevenue(String eventName, double value) { revenue.add(value); }
        };
        t.started = true;
        // Swapping the tracker makes NFAd's trackAdRevenue calls land in the revenue list.
        ServiceHub.eventTracker = t;
        int[] calls = new int[2];
        NFAd.getInstance().mAds.put("probe", new AdInterface() {
            public void onPause() { calls[0]++; }
            public void onResume() { calls[1]++; }
        });
        View splash = c.get().findViewById(com.nf.common.lib.R.id.i);

        gm.setPermissionRequestPending(true);
        background(c);
        assertFalse(AppRun.unity().contains(FOREGROUND));
        assertEquals(View.GONE, splash.getVisibility());

        gm.setPermissionRequestPending(false);
        background(c);
        String u = AppRun.unity();
        // indexOf equal to lastIndexOf means the message occurs exactly once, so the pending trip
        // sent none.
        assertTrue(u, u.contains(FOREGROUND) && u.indexOf(FOREGROUND) == u.lastIndexOf(FOREGROUND));
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Two each means one per trip, so the pending trip still pauses and resumes ads.
        assertEquals(2, calls[0]);
        assertEquals(2, calls[1]);
        // Each background trip idles for 3500 ms, and 2 × 3500 = 7000.
        assertEquals(7000, t.total_paused_time);

        revenue.clear();
        AppRun.advance(800);
        assertTrue(AppRun.unity().contains("\"Status\":18,\"Type\":14"));
        assertEquals(1, revenue.size()); // the start ad's revenue counts once
        assertTrue(t.lastInterTick > 0); // and its impression as an IntShow
        AppRun.advance(500);
        assertEquals(View.GONE, splash.getVisibility()); // the splash image goes when the ad ends

        // The switch is inclusive: 2499 is not a timeout and 2500 is.
        assertFalse(gm.isTimeoutReached(2499));
        assertTrue(gm.isTimeoutReached(2500));
    }

    private static void background(ActivityController<PlatformActivity> c) {
        c.pause().stop();
        AppRun.advance(3500);
        c.restart().resume();
    }
}

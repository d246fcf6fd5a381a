/*
 * Starts the app with a recording adapter in place of the analytics library and checks which event
 * topics reach it: queued events held until the config provider is ready, thresholds on days, play
 * time, show counts, ecpm and revenue, rules stored in prefs, and a retention rule firing on a
 * later launch.
 */
package nf.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.AppRun;
import app.core.ServiceHub;
import app.util.AppUtils;
import com.nf.jni.JniService;
import com.nf.util.NFBundle;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    /**
     * Registered under the analytics library's key; ready is set so events reach it at once, and
     * the latch opens on the first one.
     */
    static class Sink extends NfAdapter {
        final List<String> topics = new CopyOnWriteArrayList<>();
        final CountDownLatch sent = new CountDownLatch(1);

        Sink() {
            ready = true;
        }

        @Override
        public void onEventBundle(String topic, NFBundle bundle) {
            topics.add(topic);
            sent.countDown();
        }
    }

    private final Sink sink = new Sink();

    /**
     * Clearing the cached prefs and provider makes each start build them anew.
     */
    private AnalyticsTracker start() {
        ServiceHub.prefs = null;
        ServiceHub.analyticsProvider = null;
        AppRun.start();
        ServiceHub.getAdSdkHost().addAdapter("nf_hippo_analytics_lib", sink);
        return ServiceHub.getEventTracker();
    }

    @Test
    public void eventsWaitUntilTheProviderIsReady() throws Exception {
        AnalyticsTracker t = start();
        assertTrue(t.isSdkReady());
        // Both flags are cleared: the tracker's own and the config provider's.
        t.isReady = false;
        ServiceHub.getConfigProvider().ready = false;
        JniService.onEventCount("level_end", "");
        assertEquals(List.of(), sink.topics);
        // readiness is that of nf_firebase_lib; the tracker's timer then sends the queue
        ServiceHub.getConfigProvider().ready = true;
        // Waits up to 15 s for the timer to flush the queued event.
        assertTrue(sink.sent.await(15, TimeUnit.SECONDS));
        assertEquals(List.of("game_complete_1"), sink.topics);
    }

    @Test
    public void thresholdsAndCountedEvents() throws Exception {
        AnalyticsTracker t = start();
        // Pausing, then marking the provider ready, lets startTracking run with readiness in
        // place.
        t.pauseTracking();
        ServiceHub.getConfigProvider().ready = true;
        // First open 3 days and 1 s ago gives day 3, hence Retention3d; the second startTracking
        // adds no second one.
        AppUtils.putLong("first_open_time", System.currentTimeMillis() - 3 * 86400000L - 1000);
        t.startTracking();
        t.startTracking();
        JniService.onEventCount("level_end", "");
        // 200000 + 100001 ms = 300001 ms, just over 5 minutes, so OnlineDay5m fires once.
        t.trackOnline(200000, 0);
        t.trackOnline(100001, 0);
        // IntShow1n follows the first show and IntShow5n the fifth; only the ecpm 1 show falls in
        // the 0.5 to 2 band.
        for (double ecpm : new double[]{3, 3, 3, 3, 1}) {
            t.trackIntShow(ecpm);
        }
        t.trackRvShow(0);
        // Moving the last interstitial tick 29 s earlier is enough for AdsTime30s; the repeated
        // call sends it only once.
        t.lastInterTick -= 29000;
        t.trackAdsTime();
        t.trackAdsTime();
        // Zeroed caches make the three revenues sum from 0.
        for (String k : new String[]{"TaichiTroasCache", "FFTotal_Ads_Revenue_005", "FFTotal_Ads_Revenue_01"}) {
            AppUtils.putFloat(k, 0f);
        }
        // Sums 0.03, 0.06, 0.09 pass 0.01 and 0.05 but never 0.1, so no _01 topic.
        for (int i = 0; i < 3; i++) {
            t.trackAdRevenue("Total_Ads_Revenue", 0.03);
        }
        assertEquals(List.of("Retention3d", "GameEnd1n", "OnlineDay5m", "IntShow1n", "IntShow5n", "IntShowEcpm0_5to2e1n",
                "RvShow1n", "AdsTime30s", "Total_Ads_Revenue_001", "Total_Ads_Revenue_005"), sink.topics);
    }

    @Test
    public void aShownInterstitialCountsAsIntShowWithItsEcpm() throws Exception {
        AnalyticsTracker t = start();
        // Adds a stored IntShow rule matching ecpm strictly between 1 and 3.
        ServiceHub.getPrefs().addEventJson("[{\"EventName\":\"IntShow\",\"TimeType\":100,\"ConditionType\":50401,"
                + "\"Evaluator\":\"ecpm>1&&ecpm<3\",\"FirebaseValue\":\"[1]\"}]");
        JniService.showAd(3, "level_end");
        // The advance runs the ad's load and show callbacks posted to the main looper.
        AppRun.advance(100);
        assertTrue(sink.topics.toString(), sink.topics.containsAll(List.of("IntShow1n", "IntShowEcpm1to3e1n")));
        assertTrue(t.lastInterTick > 0); // AdsTime is measured from this show
    }

    @Test
    public void aStoredRetentionRuleFiresAtTheNextStartOnALaterDay() throws Exception {
        start(); // the first launch: day 0, and the remote config's rules are stored
        assertEquals(0, (long) AppUtils.getLong("running_days"));
        // Clearing prefs and tracker makes onCreate rebuild them and read the backdated first open
        // time, 3 days and 1 s ago.
        ServiceHub.prefs = null;
        ServiceHub.eventTracker = null;
        AppUtils.putLong("first_open_time", System.currentTimeMillis() - 3 * 86400000L - 1000);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(List.of("Retention3d"), sink.topics);
    }
}

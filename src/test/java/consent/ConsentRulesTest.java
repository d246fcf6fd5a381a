/*
 * Drives ConsentManager directly on the main looper, running posted tasks one at a time, and
 * records each result code the callback receives in order.
 */
package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import callback.ResultCallback;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConsentRulesTest {
    @Test
    public void callbacksTimeOutAndRetry() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Idling first drains what activity setup posted, so the runOneTask calls below run only
        // the manager's own tasks.
        main.idle();
        ConsentManager m = ConsentManager.getInstance();
        List<Integer> codes = new ArrayList<>();
        ResultCallback cb = (code, reason) -> codes.add(code);
        m.showAd(a, 0, cb);
        main.runOneTask();
        // reset before the form closes: consent unknown, ads not allowed
        m.closeAd();
        main.runOneTask();
        // The show and the early close each yield one code after one main-looper task: 0, then 1.
        assertEquals(List.of(0, 1), codes);
        // the 60 s reload is pending, so this request ends at once
        m.showAd(a, 0, cb);
        assertEquals(List.of(0, 1, 1), codes);
        // Three quiet seconds show the immediate 1 was this request's only answer.
        main.idleFor(Duration.ofSeconds(3));
        assertEquals(List.of(0, 1, 1), codes);
        // the reload reports nothing and keeps the form for the next request
        main.idleFor(Duration.ofSeconds(60));
        assertEquals(List.of(0, 1, 1), codes);
        m.showAd(a, 0, cb);
        main.idle();
        // This request shows the kept form and ends with 3, after which canShow is true.
        assertEquals(List.of(0, 1, 1, 3), codes);
        assertTrue(m.canShow());
        m.closeAd();
        // Closing after consent was obtained reports no further code, even across the next 60 s.
        main.idleFor(Duration.ofSeconds(60));
        assertEquals(List.of(0, 1, 1, 3), codes);
    }
}

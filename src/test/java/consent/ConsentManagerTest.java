/*
 * Drives the consent flow through the JNI bridge after a full app start: consent is obtained at
 * start, a reset drops the status to "0", and a later request obtains it again only once the
 * reload has run.
 */
package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.AppRun;
import com.nf.jni.JniService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {
    /**
     * Reads the status as the string the game side gets through the custom-method bridge.
     */
    private static String status() throws Exception {
        return JniService.customMethodByString("CMPPolicy", "consentStatus");
    }

    @Test
    public void startObtainsConsentAndTheGameResetsAndRequestsItAgain() throws Exception {
        AppRun.start();
        // code 3 at start lets the location check run
        assertTrue(AppRun.unity().contains("PermissionsFinish"));
        assertEquals("Obtained", status());
        JniService.customMethod("CMPPolicy", "reset");
        assertEquals("0", status());
        // a request waits for the reload 60 s after the reset
        AppRun.advance(59000);
        JniService.customMethod("CMPPolicy", "request");
        // The 100 ms advance lets the request's answer run before the status is read; at 59 s it
        // is still "0".
        AppRun.advance(100);
        assertEquals("0", status());
        // 59 + 0.1 + 1 s passes the 60 s mark, so this request finds the form reloaded.
        AppRun.advance(1000);
        JniService.customMethod("CMPPolicy", "request");
        AppRun.advance(100);
        assertEquals("Obtained", status());
    }
}

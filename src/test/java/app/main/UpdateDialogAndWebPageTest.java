/*
 * Exercises the app-update dialog driven by remote config and the in-app web page overlay. Update
 * info is JSON with url, title, content, button titles and forceUpdate. A non-forced update shows
 * a positive and a negative button, and a forced one shows only the single button. The first test
 * feeds the info through a config file read at start, and the second through a stubbed reader on
 * the ad SDK host with direct checkUpdateInfo calls. The third opens pages through
 * JniService.customMethod and checks that close removes the web view and that a page can be shown
 * again.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import app.AppRun;
import app.core.ServiceHub;
import app.nf.location.ui.WebViewDialog;
import com.nf.common.lib.R;
import com.nf.jni.JniService;
import java.nio.file.Files;
import java.nio.file.Path;
import nf.analytics.AdEventAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogAndWebPageTest {
    private static final String URL = "https://x.example/app";
    /**
     * Template with two holes: the url as a quoted string and forceUpdate inserted raw, so it must
     * be true or false.
     */
    private static final String INFO = "{\"url\":\"%s\",\"title\":\"New\",\"content\":\"C\",\"sureBtnTitle\":\"Update\","
            + "\"cancelTitle\":\"Later\",\"forceUpdate\":%s}";

    @Test
    public void remoteConfigUpdateShowsTwoButtonDialogThatOpensTheUrl() throws Exception {
        Path f = Files.createTempFile("rcfg", ".json");
        // The file carries app_update_long and the non-forced update info; start-up reads the file
        // named by the system property set next.
        Files.writeString(f, "{\"app_update_long\":3,\"app_update_info\":" + String.format(INFO, URL, false) + "}");
        System.setProperty("nf.remote_config.file", f.toString());
        Activity a = AppRun.start().get();
        Dialog d = ShadowDialog.getLatestDialog();
        // Not forced, so the single button is hidden and the two-button row is used.
        assertEquals(View.GONE, d.findViewById(R.id.singleButton).getVisibility());
        // The negative button opens the url but leaves the dialog up; only the positive button
        // dismisses it.
        d.findViewById(R.id.negativeButton).performClick();
        assertEquals(URL, shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(d.isShowing());
        d.findViewById(R.id.positiveButton).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void forcedUpdateHasOneButtonEmptyUrlOrBadInfoOpenNothing() {
        // Drives the game manager directly: its activity and the host's reader are replaced so
        // checkUpdateInfo reads info[0].
        MainController mc = ServiceHub.getGameManager();
        mc.activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array so the reader lambda sees each reassignment below.
        String[] info = {String.format(INFO, URL, true)};
        ServiceHub.getAdSdkHost().firebaseLib = new AdEventAdapter() {
            public String readString(String key) {
                return info[0];
            }
        };
        mc.checkUpdateInfo();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, d.findViewById(R.id.negativeButton).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.positiveButton).getVisibility());
        d.findViewById(R.id.singleButton).performClick();
        assertEquals(URL, shadowOf(mc.activity).getNextStartedActivity().getDataString());
        // With an empty url the single button still appears, but clicking it starts no activity.
        info[0] = String.format(INFO, "", true);
        mc.checkUpdateInfo();
        ShadowDialog.getLatestDialog().findViewById(R.id.singleButton).performClick();
        assertNull(shadowOf(mc.activity).getNextStartedActivity());
        // Kept so the next check can show that unparseable info opens no new dialog.
        Dialog last = ShadowDialog.getLatestDialog();
        info[0] = "not json";
        mc.checkUpdateInfo();
        assertSame(last, ShadowDialog.getLatestDialog());
        // With checkActivities on, starting an intent that nothing resolves throws;
        // openUrlFallback must get through that and leave webOpened false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        mc.openUrlFallback(URL);
        assertFalse(mc.webOpened);
    }

    @Test
    public void privacyPolicyOpensThePageOverlayUntilClosed() {
        Activity a = AppRun.start().get();
        // The second argument picks the page: privacy and subscribe each load their own configured
        // url.
        JniService.customMethod("PrivacyPolicy", "privacy");
        assertEquals("https://example.com/privacy", ((WebView) a.findViewById(R.id.webView)).getUrl());
        a.findViewById(R.id.closeButton).performClick();
        // Closing removes the web view from the activity rather than hiding it.
        assertNull(a.findViewById(R.id.webView));
        JniService.customMethod("PrivacyPolicy", "subscribe");
        assertEquals("https://example.com/subscribe", ((WebView) a.findViewById(R.id.webView)).getUrl());
        a.findViewById(R.id.closeButton).performClick();
        // A page from ServiceHub can be shown directly with a url and a null third argument.
        WebViewDialog page = ServiceHub.createWebViewDialog();
        page.show(a, URL, null);
        a.findViewById(R.id.closeButton).performClick();
        page.show(a, URL, null); // shown again after a close
        // After the close and re-show, the view exists and is visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.webView).getVisibility());
    }
}

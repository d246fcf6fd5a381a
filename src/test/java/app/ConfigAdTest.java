/*
 * Tests config ads looked up by key, and a start ad routed to a named channel. The first test
 * points the remote config at a temporary file and checks CheckConfigAd, ShowConfigAd and
 * CloseConfigAd for "home" from that file, for "level_end", which the file does not define, and
 * for the unknown key "none". The second test registers an adapter under nf_star_favor_splash and
 * a receiver on StarFavorSplash, then checks that showAd sends that channel "ShowAd" 800 ms later.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.core.ServiceHub;
import com.nf.adapter.BaseAdapter;
import com.nf.common.lib.R;
import com.nf.jni.JniService;
import com.nf.notification.NFNotification;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigAdTest {
    @Test
    public void configAdsAreShownClosedAndCheckedByKey() throws Exception {
        Path remote = Files.createTempFile("remote", ".json");
        Files.writeString(remote, "{\"home_ad_json\":{\"Key\":\"home\",\"Type\":1,\"PlaceId\":\"home_top\"}}");
        // The property is set only around AppRun.start and cleared after it, so later tests in the
        // same JVM do not read this file.
        System.setProperty("nf.remote_config.file", remote.toString());
        View top = AppRun.start().get().findViewById(R.id.banner_top);
        System.clearProperty("nf.remote_config.file");

        assertTrue(JniService.CheckConfigAd("home"));
        JniService.ShowConfigAd("home");
        assertEquals(View.VISIBLE, top.getVisibility());
        // "home" has Type 1, the type NFAd.InitAds gives the top banner, so this status 8 event is
        // sent for home_top.
        assertTrue(AppRun.unity().contains("{\"Status\":8,\"Type\":1,\"PlaceId\":\"home_top\""));
        JniService.CloseConfigAd("home");
        assertEquals(View.GONE, top.getVisibility());

        assertTrue(JniService.CheckConfigAd("level_end"));
        JniService.ShowConfigAd("level_end");
        // The interstitial's display event, status 18 with type 3, is only in the output after the
        // looper runs.
        AppRun.advance(100);
        assertTrue(AppRun.unity().contains("{\"Status\":18,\"Type\":3,\"PlaceId\":\"level_end\""));

        // Clearing the captured output first lets the last assert prove that the unknown key sent
        // nothing at all.
        AppRun.unity.reset();
        assertFalse(JniService.CheckConfigAd("none"));
        JniService.ShowConfigAd("none");
        JniService.CloseConfigAd("none");
        assertEquals("", AppRun.unity());
    }

    @Test
    public void startAdOfTheStarFavorSplashGoesToItsChannel() {
        AppRun.start();
        List<String> pushes = new ArrayList<>();
        NFNotification.register("StarFavorSplash", (method, args) -> pushes.add(method));
        ServiceHub.getAdSdkHost().addAdapter("nf_star_favor_splash", new BaseAdapter());
        ServiceHub.getGameManager().showAd(3000);
        // 799 ms gives no push and one more ms gives exactly one, which pins the delay at 800 ms.
        AppRun.advance(799);
        assertTrue(pushes.isEmpty());
        AppRun.advance(1);
        assertEquals(List.of("ShowAd"), pushes);
    }
}

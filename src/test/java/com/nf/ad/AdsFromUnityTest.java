/*
 * Drives the ad library through the engine-facing JniService calls under Robolectric. It checks
 * banners, the native box, interstitial cooldowns and load retries through view state, counted log
 * lines and the JSON messages recorded for the engine. Each test begins with start(), which writes
 * a remote config to a temp file, marks the user as new and starts the app, so every test sees the
 * 60 s interstitial cooldown and the 3600 s new-user window from that config. AppRun.advance moves
 * the looper clock, so refresh, retry and stuck-show timings run without real waiting.
 */
package com.nf.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import app.AppRun;
import app.core.ServiceHub;
import app.util.AppUtils;
import com.nf.applovin.ad.AdInterstitial;
import com.nf.common.lib.R;
import com.nf.jni.JniService;
import com.nf.model.NFParamAd;
import java.nio.file.Files;
import java.nio.file.Path;
import nf.lib.ads.NFAd;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsFromUnityTest {
    private static NFAd start() throws Exception {
        Path remote = Files.createTempFile("remote", ".json");
        Files.writeString(remote, "{\"int_cd_double\":60,\"new_user_int_double\":3600,\"level_end_ad_json\":"
                + "{\"Key\":\"level_end\",\"Type\":3,\"Idx\":1,\"AdConfigData\":{\"RefreshTime\":5}}}");
        // The app reads its remote config from the file this property names; level_end is declared
        // with Type 3, the interstitial type read back through GetAd(3) later.
        System.setProperty("nf.remote_config.file", remote.toString());
        AdInterface.isNewUser = true;
        AppRun.start();
        // Clearing the engine record here means assertUnity only matches messages sent by the test
        // body.
        AppRun.unity.reset();
        return NFAd.getInstance();
    }

    private static void assertUnity(String part) {
        assertTrue(AppRun.unity(), AppRun.unity().contains(part));
    }

    /**
     * Each failed load logs one line containing "load error" under the library tag, so this count
     * is the number of failed load attempts so far.
     */
    private static long loadErrors() {
        return ShadowLog.getLogsForTag("nf_max_lib").stream().filter(l -> l.msg.contains("load error")).count();
    }

    /**
     * A wall-clock timestamp ms milliseconds before now, used to back-date first_open_time,
     * cooldown starts and show times.
     */
    private static long ago(long ms) {
        return System.currentTimeMillis() - ms;
    }

    @Test
    public void unityShowsClosesLoadsAndChecksEachAdType() throws Exception {
        NFAd lib = start();
        View top = lib.mActivity.findViewById(R.id.banner_top);
        ViewGroup nativeBox = lib.mActivity.findViewById(R.id.native_banner_container);
        assertTrue(JniService.checkAd(1, "home"));
        JniService.showAd(1, "home");
        assertEquals(View.VISIBLE, top.getVisibility());
        JniService.closeAd(1);
        assertEquals(View.GONE, top.getVisibility());
        JniService.onLoadAd(2, "");
        // Before first_open_time is moved back past the 3600 s new-user window, the interstitial
        // reports not ready.
        assertFalse(JniService.checkAd(3, "level_end"));
        // 3_601_000 ms is one second past the 3600 s new_user_int_double window, so the user no
        // longer counts as new.
        AppUtils.putLong("first_open_time", ago(3_601_000));
        JniService.showAd(3, "level_end");
        JniService.showAd(4, "bonus");
        JniService.showAd(5, "menu");
        // Ten seconds of looper time lets the type 5 native banner load and attach to its
        // container.
        AppRun.advance(10_000);
        assertEquals(1, nativeBox.getChildCount());
        View shown = nativeBox.getChildAt(0);
        AppRun.advance(40_000); // the refresh replaces the banner on screen
        assertTrue(nativeBox.getChildAt(0) != shown);
        JniService.closeAd(5);
        assertEquals(0, nativeBox.getChildCount());
        assertFalse(JniService.checkAd(3, "level_end"));
        assertTrue(JniService.checkAd(4, "bonus"));
        // Each check is a substring of the recorded engine messages, so a message only has to
        // start with the given fields.
        assertUnity("{\"Status\":8,\"Type\":1,\"PlaceId\":\"home\",\"Msg\":\"\",\"IsEnd\":false,\"IsReady\":true");
        assertUnity("{\"Status\":10,\"Type\":2,");
        assertUnity("{\"Status\":18,\"Type\":3,\"PlaceId\":\"level_end\"");
        assertUnity("{\"Status\":1,\"Type\":3,\"PlaceId\":\"level_end\",\"Msg\":\"\",\"IsEnd\":true");
    }

    @Test
    public void failedLoadRetriesWithBackoffAndStopsAfterTenRetries() throws Exception {
        NFAd lib = start();
        // A fresh interstitial registered for type 3, so its retry counter can be read directly at
        // the end.
        AdInterstitial ad = new AdInterstitial(lib.mActivity, new NFParamAd(), 3);
        lib.AddAd(ad);
        AppRun.advance(0);
        JniService.onLoadAd(3, "");
        // The first failure is logged at once; the second comes exactly 6000 ms later (one at
        // 5_999, two at 6_000), and the third 7000 ms after that.
        AppRun.advance(5_999);
        assertEquals(1, loadErrors());
        AppRun.advance(1);
        assertEquals(2, loadErrors());
        AppRun.advance(6_999);
        assertEquals(2, loadErrors());
        AppRun.advance(1);
        assertEquals(3, loadErrors());
        // Eight more failures fit into the next 356 000 ms, for eleven in all: the first attempt
        // plus ten retries.
        AppRun.advance(355_999);
        assertEquals(10, loadErrors());
        AppRun.advance(1);
        assertEquals(11, loadErrors());
        // After the tenth retry nothing happens for 600 s and the counter is back at 0, so a new
        // onLoadAd starts a fresh attempt that fails immediately.
        AppRun.advance(600_000);
        assertEquals(11, loadErrors());
        assertEquals(0, ad.mRetryAttempt);
        JniService.onLoadAd(3, "");
        AppRun.advance(0);
        assertEquals(12, loadErrors());
    }

    @Test
    public void interstitialCooldownNewUserSkipAndStuckShowRules() throws Exception {
        NFAd lib = start();
        AdInterstitial ad = (AdInterstitial) lib.GetAd(3);
        AppUtils.putLong("first_open_time", ago(3_601_000));
        assertTrue(JniService.checkAd(3, ""));
        AppUtils.putLong("first_open_time", ago(0));
        // updateCd is called after each change to first_open_time or isNewUser and before checkAd;
        // with first_open_time at now the interstitial is refused.
        ad.updateCd();
        assertFalse(JniService.checkAd(3, ""));
        // The 60 s cooldown from int_cd_double: a start 59 s ago is still refused, 61 s ago is
        // allowed.
        ad.cdStartTime = ago(59_000);
        assertFalse(JniService.checkAd(3, ""));
        ad.cdStartTime = ago(61_000);
        assertTrue(JniService.checkAd(3, ""));

        AdInterface.isNewUser = true;
        ad.updateCd();
        // skipAdLimits lets checkAd pass even though isNewUser was set again.
        ServiceHub.getGameManager().skipAdLimits = true;
        assertTrue(JniService.checkAd(3, ""));

        JniService.showAd(3, "a");
        // Two shows in a row; the check below looks for the status 22 message carrying place a.
        JniService.showAd(3, "b");
        assertUnity("{\"Status\":22,\"Type\":3,\"PlaceId\":\"a\"");
        AppRun.advance(10_000);
        // With mAdStatus 2 and a show started 14 s ago, checkAd refuses; at 15 s the show is
        // treated as stuck, checkAd passes and mAdStatus is reset to 0.
        ad.mAdStatus = 2;
        ad.mShowTime = ago(14_000);
        assertFalse(JniService.checkAd(3, ""));
        ad.mShowTime = ago(15_000);
        assertTrue(JniService.checkAd(3, ""));
        assertEquals(0, ad.mAdStatus);
    }
}

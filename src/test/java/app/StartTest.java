/*
 * Starts the app by hand, without AppRun.start resetting ServiceHub, and then steps the main
 * looper through the staged start. Right after setup it checks the stored first_open_time, the
 * Unity player as first content child, the hidden view i, the banner containers and the JniService
 * delegate. Later checks fall at 800, 1000, 1800 and 4300 ms after setup: the firebase adapter is
 * absent at first, and the config provider and the CMP adapter are present at 1000 ms. nf_ad_lib
 * is absent at 1800 ms and is NFAd at 4300 ms, with its six ads, a loaded interstitial and a Type
 * 1 status 10 event. A repeated recordFirstOpen must leave first_open_time unchanged.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import androidx.startup.InitializationProvider;
import app.core.ServiceHub;
import app.sdk.AdSdkBase;
import app.util.AppUtils;
import com.nf.common.lib.R;
import java.io.PrintStream;
import java.util.Set;
import nf.lib.ads.NFAd;
import nf.manager.AdapterManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void stagedStartRegistersAndLoadsTheAdapters() {
        // Output goes into AppRun.unity so the Unity message check below can read it.
        System.setOut(new PrintStream(AppRun.unity, true));
        Robolectric.setupContentProvider(InitializationProvider.class, "com.nf.common.lib.androidx-startup");
        PlatformActivity a = Robolectric.buildActivity(PlatformActivity.class).setup().get();
        long first = AppUtils.getLong("first_open_time");
        assertTrue(first > 0);
        assertSame(a.unityPlayer, ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(View.GONE, a.findViewById(R.id.i).getVisibility());
        for (int id : new int[] {R.id.banner_top, R.id.banner_bottom_portrait, R.id.native_banner_container}) {
            assertNotNull(a.findViewById(id));
        }
        assertSame(com.nf.service.JniService.class, AdSdkBase.getDelegate().getClass());
        assertSame(a, AdSdkBase.mActivity);

        AdapterManager host = ServiceHub.getAdSdkHost();
        AppRun.advance(800);
        assertNull(host.getAdapter("nf_firebase_lib"));
        AppRun.advance(200);
        assertNotNull(ServiceHub.getConfigProvider());
        assertNotNull(host.getAdapter("nf_google_cmp_lib"));
        AppRun.advance(800);
        assertNull(host.getAdBase("nf_ad_lib"));
        AppRun.advance(2500);
        assertSame(NFAd.getInstance(), host.getAdBase("nf_ad_lib"));
        // The keys are the type numbers NFAd.InitAds passes, held as strings.
        assertEquals(Set.of("1", "2", "3", "14", "4", "5"), NFAd.getInstance().mAds.keySet());
        assertTrue(NFAd.getInstance().GetAd(3).mIsLoaded);
        assertTrue(AppRun.unity(), AppRun.unity().contains("AdStatusListen(\"{\"Status\":10,\"Type\":1"));
        // The delta is 0, so the config value must equal 2.5 exactly.
        assertEquals(2.5, ServiceHub.getConfigProvider().readDouble("lock_screen_time_double"), 0);
        assertNotNull(ServiceHub.getPrefs().getConfigs("GameEnd"));

        ServiceHub.getEventTracker().recordFirstOpen();
        // The second recordFirstOpen must keep the first stored time rather than overwrite it.
        assertEquals(first, (long) AppUtils.getLong("first_open_time"));
    }
}

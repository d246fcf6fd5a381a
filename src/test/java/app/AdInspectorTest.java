/*
 * Robolectric tests on a started PlatformActivity. The first opens the ad inspector, checks that
 * the mediation debugger call was logged, then calls showAd(3000) and expects view i to stay GONE
 * while Unity has received Platform.EnterForeground. The second registers recording adapters under
 * three keys and checks which of them receive activity results and a new intent.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import app.core.ServiceHub;
import com.nf.adapter.BaseAdapter;
import com.nf.common.lib.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdInspectorTest {
    @Test
    public void adInspectorOpensAndTurnsTheStartAdOff() {
        PlatformActivity a = AppRun.start().get();
        a.showAdInspector(null);
        // Passes if any log line under tag AppLovinSdk begins with showMediationDebugger.
        assertTrue(ShadowLog.getLogsForTag("AppLovinSdk").stream().anyMatch(l -> l.msg.startsWith("showMediationDebugger")));
        ServiceHub.getGameManager().showAd(3000);
        assertEquals(View.GONE, a.findViewById(R.id.i).getVisibility());
        assertTrue(AppRun.unity().contains("Platform.EnterForeground"));
    }

    @Test
    public void activityResultsAndNewIntentsReachTheAdapters() {
        PlatformActivity a = AppRun.start().get();
        List<String> got = new ArrayList<>();
        for (String key : new String[] {"nf_google_play_core_lib", "nf_google_play_games_lib", "nf_fcm_lib"}) {
            // Each anonymous adapter records its own key, so the list shows which key each
            // callback reached.
            ServiceHub.getAdSdkHost().addAdapter(key, new BaseAdapter() {
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    got.add(key + " " + requestCode + " " + resultCode);
                }

                public void onNewIntent(Intent intent) {
                    got.add(key + " " + intent.getAction());
                }
            });
        }
        for (int code : new int[] {99007, 5}) {
            a.startActivityForResult(new Intent("pick"), code);
            // The shadow returns RESULT_OK, which is -1, for the started activity; that is the "
            // -1" in every expected result entry.
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
        }
        ServiceHub.getGameManager().onNewIntent(new Intent("push"));
        // The list is compared in order: 99007 reaches the play core and play games adapters, 5
        // reaches play games only, and the intent reaches only the fcm adapter.
        assertEquals(List.of("nf_google_play_core_lib 99007 -1", "nf_google_play_games_lib 99007 -1",
                "nf_google_play_games_lib 5 -1", "nf_fcm_lib push"), got);
    }
}

/*
 * Checks that the app's messages to Unity reach the Platform object with the expected method and
 * JSON payload, as captured in AppRun's Unity log. Start-up must already have sent
 * PermissionsFinish and a banner AdStatusListen, a rewarded show must end in OnVideoAdReward, and
 * after a reset an unknown method name adds nothing while EnterForeground and LoginData each add
 * one line, in call order.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.applovin.mediation.MaxAd;
import com.nf.jni.JniService;
import com.nf.service.UnitySendMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityMessagesTest {
    private static void assertUnity(String line) {
        // Matches the whole line with its Platform prefix and trailing newline, so a payload that
        // only starts the same way fails; the full log is the failure message.
        assertTrue(AppRun.unity(), AppRun.unity().contains("UnitySendMessage Platform." + line + "\n"));
    }

    @Test
    public void messagesReachUnityFromTheirPaths() {
        PlatformActivity a = AppRun.start().get();
        // AdInfo carries the served ad's revenue
        String revenue = "\"Revenue\":" + new MaxAd("any").getRevenue() + "}";
        // Start-up alone must have sent both of these: an empty PermissionsFinish and a Status 10,
        // Type 1 status for the top banner unit.
        assertUnity("PermissionsFinish(\"\")");
        assertUnity("AdStatusListen(\"{\"Status\":10,\"Type\":1,\"PlaceId\":\"\",\"Msg\":\"\",\"IsEnd\":false,"
                + "\"IsReady\":false,\"AdUnitId\":\"max_banner_top_unit\"," + revenue + "\")");

        JniService.showAd(4, "gift");
        // Lets the app advance by 100 so the show's asynchronous callbacks have sent the reward
        // message before the check.
        AppRun.advance(100);
        assertUnity("OnVideoAdReward(\"{\"Status\":1,\"Type\":4,\"PlaceId\":\"gift\",\"Msg\":\"\",\"IsEnd\":true,"
                + "\"IsReady\":false,\"AdUnitId\":\"max_rewarded_unit\"," + revenue + "\")");

        // Cleared so the exact comparison below sees only the three calls that follow.
        AppRun.unity.reset();
        // With an unknown method name nothing is sent: the final log has no line for this call.
        a.unityMethodName = "Missing";
        a.sendEnterForeground();
        a.unityMethodName = "EnterForeground";
        a.sendEnterForeground();
        // Sent through UnitySendMessage directly rather than the activity, yet it lands in the
        // same log after EnterForeground.
        UnitySendMessage.LoginData("{\"id\":7}");
        assertEquals("UnitySendMessage Platform.EnterForeground(\"\")\n"
                + "UnitySendMessage Platform.LoginData(\"{\"id\":7}\")\n", AppRun.unity());
    }
}

/*
 * Checks how JniService.customMethod and customMethodByString dispatch by case name. Some cases
 * push to a fixed channel and then to a channel named after the case, some change stored prefs or
 * the game manager, and the string form answers permission, version, device-level, path and policy
 * queries. Pushes records all traffic on the registered channels, so a single string comparison
 * covers the order of every push.
 */
package com.nf.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import app.AppRun;
import app.PlatformActivity;
import app.core.ServiceHub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JniCustomMethodTest {
    /**
     * Joins every message logged under tag, one per line, for substring checks.
     */
    private static String logs(String tag) {
        StringBuilder sb = new StringBuilder();
        ShadowLog.getLogsForTag(tag).forEach(l -> sb.append(l.msg).append('\n'));
        return sb.toString();
    }

    @Test
    public void casesPushToTheirChannelsThenTheMethodChannelAndBadJsonIsLogged() {
        AppRun.start();
        // LeaderboardScores has no channel of its own registered here, so only its fixed-channel
        // push shows up in the log.
        Pushes.on("GPGames_customMethod", "LocalNotification", "Firebase_Data_Log", "SubmitScore");
        // SubmitScore first pushes its unpacked fields to the fixed channel, then the raw JSON
        // goes to the channel named SubmitScore with an empty method name.
        JniService.customMethod("SubmitScore", "{\"type_int\":1,\"score_long\":50,\"callBackName\":\"cb\"}");
        JniService.customMethod("LeaderboardScores", "");
        JniService.customMethod("LocalNotification", "{\"title\":\"t\",\"content\":\"c\",\"time_long\":60}");
        JniService.customMethod("LogNormal", "m");
        // A non-JSON argument makes the parse fail; the error is logged under nf_common_lib and
        // nothing is pushed.
        JniService.customMethod("LocalNotification", "bad");
        assertEquals("GPGames_customMethod.SubmitScore[, 50, cb]\n"
                + "SubmitScore.[{\"type_int\":1,\"score_long\":50,\"callBackName\":\"cb\"}]\n"
                + "GPGames_customMethod.LeaderboardScores[showAllLeaderboards]\n"
                + "LocalNotification.ShareText[t, c, 60]\n"
                + "LocalNotification.[{\"title\":\"t\",\"content\":\"c\",\"time_long\":60}]\n"
                + "Firebase_Data_Log.LogNormal[m]\n", Pushes.log.toString());
        assertTrue(logs("nf_common_lib").contains("customMethod error:Value bad of type"));
    }

    @Test
    public void casesActOnPrefsAndSplash() throws Exception {
        AppRun.start();
        // Only the exact string true turns ad removal on; the empty string leaves it as it was,
        // and yes turns it off.
        JniService.customMethod("AdBlocking", "true");
        JniService.customMethod("AdBlocking", "");
        assertTrue(ServiceHub.getPrefs().isAdRemoved());
        JniService.customMethod("AdBlocking", "yes");
        assertFalse(ServiceHub.getPrefs().isAdRemoved());
        JniService.customMethod("ShowSplashStatus", "false");
        assertFalse(ServiceHub.getGameManager().enabled);
    }

    @Test
    public void byStringAnswersPermissionVersionDeviceAndPath() throws Exception {
        // Before AppRun.start no delegate exists, and the call returns the empty string.
        assertEquals("", JniService.customMethodByString("Other", "")); // no delegate before the start
        PlatformActivity a = AppRun.start().get();
        String camera = "{\"permission\":\"android.permission.CAMERA\"}";
        assertEquals("false", JniService.customMethodByString("CheckPermission", camera));
        shadowOf(a.getApplication()).grantPermissions("android.permission.CAMERA");
        assertEquals("true", JniService.customMethodByString("CheckPermission", camera));
        assertEquals("1.0", JniService.customMethodByString("GetAppVersion", ""));
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB of total memory, which the device-level query answers with 1 and logs
        // as DEVICE_LEVEL_MID.
        mem.totalMem = 4L << 30;
        shadowOf(a.getSystemService(ActivityManager.class)).setMemoryInfo(mem);
        assertEquals("1", JniService.customMethodByString("GetDeviceLevel", ""));
        assertTrue(logs("nf_common_lib").contains("DEVICE_LEVEL_MID"));
        assertEquals(a.getExternalFilesDir(null).getAbsolutePath(), JniService.customMethodByString("GetShareFilePath", ""));
        // PrivacyPolicy appends its argument to the policy link.
        assertEquals("https://example.com/subscribe", JniService.customMethodByString("PrivacyPolicy", "subscribe"));
    }
}

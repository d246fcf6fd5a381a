/*
 * Exercises the older com.nf.service.JniService bridge. It reads app facts; uses the clipboard,
 * the vibrator and a started view intent; forwards share, login, rate and exception calls to fixed
 * channels; stores splash flags; and splits tea events into key-value pairs. Unknown customMethod
 * names go to a channel of the same name with an empty method, and the string form returns that
 * channel's answer.
 */
package com.nf.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.os.Vibrator;
import app.AppRun;
import app.InstanceHolder;
import app.PlatformActivity;
import app.util.AppUtils;
import com.nf.jni.Pushes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldBridgeTest {
    @Test
    public void bridgeReadsAppFactsActsOnTheActivityAndPushes() throws Exception {
        PlatformActivity a = AppRun.start().get();
        assertEquals("google_play", JniService.getChannel());
        assertEquals(1, JniService.getVersionCode());
        JniService.copyTextToClipboard("hi");
        assertEquals("hi", a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        JniService.vibrate(30);
        assertEquals(30, shadowOf(a.getSystemService(Vibrator.class)).getMilliseconds());
        assertTrue(JniService.joinQQGroup("abc"));
        // The data of the started intent ends with the encoded group key.
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("%26k%3Dabc"));

        // Pushes answers each push with its channel name, which is why customMethodByString
        // returns Foo.
        Pushes.on("Facebook_Share", "Facebook_Login", "GooglePlayCore_customMethod", "postCatchedException", "Foo");
        // toShare passes only its first two arguments, and onLogin passes none.
        JniService.toShare("fb", "t", "c");
        JniService.onLogin(1);
        JniService.rate(5);
        JniService.buylyCatchException("e");
        com.nf.jni.JniService.customMethod("Foo", "x");
        assertEquals("Foo", com.nf.jni.JniService.customMethodByString("Foo", "y"));
        assertEquals("Facebook_Share.ShareText[fb, t]\nFacebook_Login.Login[]\nGooglePlayCore_customMethod.GotoReview[5]\n"
                + "postCatchedException.customize[e]\nFoo.[x]\nFoo.[y]\n", Pushes.log.toString());
    }

    @Test
    public void splashAdRemoveStoresTrueOnlyForOne() {
        AppRun.start();
        // Only 1 stores true; null leaves the stored flag unchanged, and true stores false.
        JniService.SetSplashAdRemove("1");
        JniService.SetSplashAdRemove(null);
        JniService.SetSplashAdRemoveTemp("1");
        assertTrue(AppUtils.getFlag("SplashIsRemoveAd"));
        assertTrue(AppUtils.getFlag("SplashTempRemove"));
        JniService.SetSplashAdRemove("true");
        JniService.SetSplashAdRemoveTemp("0");
        assertFalse(AppUtils.getFlag("SplashIsRemoveAd"));
        assertFalse(AppUtils.getFlag("SplashTempRemove"));
    }

    @Test
    public void teaEventPairsAndExitGame() {
        // Pairs are split on |; this string, with a be_null value and an odd trailing word, goes
        // through, while the next one makes a number parse fail.
        JniService.sentTeaEvent("e", "score|be_null|time|5|name|x|odd");
        assertThrows(NumberFormatException.class, () -> JniService.sentTeaEvent("e", "a|1|coin_left|x"));
        // exitGame works on the current holder; once InstanceHolder.instance is replaced by a
        // newly constructed holder, the call throws NullPointerException.
        JniService.exitGame(0);
        InstanceHolder.instance = new InstanceHolder();
        assertThrows(NullPointerException.class, () -> JniService.exitGame(0));
    }
}

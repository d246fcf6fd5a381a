/*
 * Checks the location consent prompt. With a German default locale the app shows it at start: its
 * text and secondary buttons open the terms and privacy pages, and accepting saves LocationAccept
 * and notifies the engine. The second test calls requestLocation directly for several regions and
 * records which callback runs, showing which regions pass without a prompt and how an earlier
 * acceptance changes the result. The default locale is global state, so each test sets it before
 * the code under test reads it.
 */
package com.nf.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import app.AppRun;
import app.callbacks.AdEventListener;
import app.util.AppUtils;
import app.util.Bootstrap;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NFLocationTest {
    @Test
    public void promptAtStartOpensLinksAndAcceptIsSavedAndReported() {
        Locale.setDefault(Locale.GERMANY);
        Activity a = AppRun.start().get();
        a.findViewById(R.id.dialogTextId).performClick();
        // getNextStartedActivity returns the intent started by the click, so its data string is
        // the page that was opened.
        assertEquals("https://www.studio.example/terms.html", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.secondaryButtonId).performClick();
        assertEquals("https://www.studio.example/privacy.html", shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(AppRun.unity().contains("PermissionsFinish"));
        // Only the primary button completes the flow: the flag is saved, the prompt leaves the
        // view tree and PermissionsFinish reaches the engine.
        a.findViewById(R.id.primaryButtonId).performClick();
        assertTrue(AppUtils.getFlag("LocationAccept"));
        assertNull(a.findViewById(R.id.primaryButtonId));
        assertTrue(AppRun.unity().contains("UnitySendMessage Platform.PermissionsFinish(\"\")"));
    }

    @Test
    public void regionDecidesThePromptUnlessAlreadyAccepted() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity with only AppUtils and Bootstrap set up, so requestLocation runs without
        // the app's own startup.
        AppUtils.init(a.getApplication());
        Bootstrap.init(a.getApplication());
        AppUtils.putBoolean("LocationAccept", false);
        StringBuilder log = new StringBuilder();
        AdEventListener cb = new AdEventListener() {
            public void onAdShown() { log.append("passed "); }
            public void onAdClosed() { log.append("check "); }
            public void onAdFailed() { }
        };
        // With LocationAccept false, US gets onAdClosed then onAdShown, while the root locale
        // (empty country), China and France get only onAdClosed.
        for (Locale l : new Locale[]{Locale.US, Locale.ROOT, Locale.CHINA, Locale.FRANCE}) {
            Locale.setDefault(l);
            NFLocation.requestLocation(a, false, false, cb);
            log.append(l.getCountry()).append("|");
        }
        assertEquals("check passed US|check |check CN|check FR|", log.toString());
        Activity b = Robolectric.buildActivity(Activity.class).setup().get();
        Locale.setDefault(Locale.US);
        // A second argument of true shows the prompt even in the US.
        NFLocation.requestLocation(b, true, false, cb); // the prompt comes first
        assertTrue(b.findViewById(R.id.primaryButtonId) != null);
        AppUtils.putBoolean("LocationAccept", true);
        log.setLength(0);
        Locale.setDefault(Locale.GERMANY);
        // Once accepted, a German locale goes straight to onAdShown when the third argument is
        // false; when it is true only onAdClosed runs.
        NFLocation.requestLocation(a, false, false, cb);
        NFLocation.requestLocation(a, false, true, cb);
        assertEquals("passed check ", log.toString());
    }
}

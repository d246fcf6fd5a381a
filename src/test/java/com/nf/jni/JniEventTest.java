/*
 * Checks that the event and user-property bridge calls reach both an analytics adapter and the
 * event channels recorded by Pushes. setUp clears the static prefs and analytics provider before
 * starting the app, so the counters and the enabled flag start fresh in each test. It then
 * registers an adapter that records every logged bundle and user property.
 */
package com.nf.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import app.AppRun;
import app.core.ServiceHub;
import com.nf.util.NFBundle;
import java.util.ArrayList;
import java.util.List;
import nf.analytics.NfAdapter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JniEventTest {
    /**
     * Copies of each logged bundle, in call order.
     */
    private final List<Bundle> logged = new ArrayList<>();
    private final List<String> props = new ArrayList<>();

    @Before
    public void setUp() {
        ServiceHub.prefs = null;
        ServiceHub.analyticsProvider = null;
        AppRun.start();
        // copyBundle keeps the recorded contents apart from the NFBundle passed in, which may be
        // reused after logEvent returns.
        ServiceHub.getAdSdkHost().addAdapter("nf_hippo_analytics_lib", new NfAdapter() {
            @Override
            public void logEvent(String eventName, NFBundle params) {
                logged.add(params.copyBundle());
            }

            @Override
            public void setUserProperty(String key, String value) {
                props.add(key + "=" + value);
            }
        });
        Pushes.on("ShuShuOnEvent", "BytePlusEvent");
    }

    @Test
    public void levelEndLogsTypedParamsAndTracksGameEnd() throws Exception {
        // Six keys go in but the bundle holds five: toShuShu is dropped, the typed suffixes are
        // stripped and parsed, and with toShuShu true the event is also pushed to the bundle
        // channel.
        JniService.onEventCount("level_end", "{\"lv_int\":\"3\",\"t_long\":\"9\",\"r_double\":\"1.5\","
                + "\"w_bool\":\"true\",\"n\":\"a\",\"toShuShu\":\"true\"}");
        Bundle b = logged.get(0);
        assertEquals(5, b.size());
        assertEquals(3, b.getInt("lv"));
        assertEquals(9L, b.getLong("t"));
        assertEquals(1.5, b.getDouble("r"), 0);
        assertTrue(b.getBoolean("w"));
        assertEquals("a", b.getString("n"));
        assertTrue(Pushes.log.toString(), Pushes.log.toString().contains("ShuShuOnEvent.LogEvent_NFBundle[level_end, "));
        // level_end also raises the GameEnd and GameEndIdx counters, each from 0 to 1.
        assertEquals(1L, ServiceHub.getPrefs().getCount("GameEnd"));
        assertEquals(1L, ServiceHub.getPrefs().getCount("GameEndIdx"));
    }

    @Test
    public void shuShuKeyWithoutTrueStaysAndEmptyArgsSendNoJson() throws Exception {
        // A ShuShu key other than toShuShu stays in the bundle as a plain string.
        JniService.onEventCount("level_start", "{\"ShuShu\":\"false\"}");
        // Empty arguments log an empty bundle and push null as the JSON; the capitalised Level_end
        // does not count toward GameEnd.
        JniService.onEventCount("Level_end", "");
        assertEquals("false", logged.get(0).getString("ShuShu"));
        assertTrue(logged.get(1).isEmpty());
        // Neither event set toShuShu to true, so only the JSON channel received them.
        assertEquals("BytePlusEvent.LogEvent_JSON[level_start, {\"ShuShu\":\"false\"}]\n"
                + "BytePlusEvent.LogEvent_JSON[Level_end, null]\n", Pushes.log.toString());
        assertEquals(0L, ServiceHub.getPrefs().getCount("GameEnd"));
    }

    @Test
    public void userPropertiesReachProviderAndShuShuUnlessDisabled() throws Exception {
        // onEventUserProperty reaches the adapter's setUserProperty and the JSON channel, while
        // onUserProperty only pushes typed bundles to the other channel.
        JniService.onEventUserProperty("vip", "1");
        JniService.onUserProperty("userSet", "{\"lv_int\":\"2\"}");
        // Type names other than userSet, userSetOnce and userAdd push nothing.
        JniService.onUserProperty("other", "{}");
        JniService.onUserProperty("userSetOnce", "{\"c\":\"3\"}");
        JniService.onUserProperty("userAdd", "{\"d\":\"4\"}");
        // With userPropertyEnabled false the last userSet is dropped, which the exact log
        // comparison below proves.
        ServiceHub.getPrefs().userPropertyEnabled = false;
        JniService.onUserProperty("userSet", "{\"b\":\"1\"}");
        assertEquals("[vip=1]", props.toString());
        assertEquals("BytePlusEvent.UserProperty[vip, 1]\n"
                + "ShuShuOnEvent.UserProperties[;bundle=Bundle[{lv=2}]]\n"
                + "ShuShuOnEvent.UserPropertiesOnce[;bundle=Bundle[{c=3}]]\n"
                + "ShuShuOnEvent.UserPropertiesAdd[;bundle=Bundle[{d=4}]]\n", Pushes.log.toString());
    }
}

/*
 * Checks how start-up routes each fetched remote config key, reading a JSON file named by the
 * nf.remote_config.file property. Here bonus_ad_json registers an ad config under its Key,
 * x_event_json stores event configs under their EventName, and star_favor_splash is pushed to the
 * StarFavorSplash channel. Plain keys like coins_int become analytics user properties, and the
 * app_update keys show the update dialog with the given title.
 */
package app.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import app.AppRun;
import app.core.ServiceHub;
import com.nf.common.lib.R;
import com.nf.jni.JniService;
import com.nf.notification.NFNotification;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import nf.analytics.NfAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {
    @Test
    public void fetchedValuesGoWhereTheirKeysSay() throws Exception {
        File f = File.createTempFile("remote", ".json");
        // Single quotes keep the JSON readable and are turned into double quotes before writing.
        Files.writeString(f.toPath(), ("{'app_update_long':3,'app_update_info':{'title':'New','url':''},"
                + "'bonus_ad_json':{'Key':'bonus','Type':4},'x_event_json':[{'EventName':'Bonus'}],"
                + "'star_favor_splash':'on','coins_int':5}").replace('\'', '"'));
        System.setProperty("nf.remote_config.file", f.getPath());
        Map<String, String> props = new HashMap<>();
        // Replaces the analytics provider so each user property set during start is captured by
        // key.
        ServiceHub.analyticsProvider = new NfAdapter() {
            @Override
            public void setUserProperty(String key, String value) {
                props.put(key, value);
            }
        };
        Map<String, Object> pushed = new HashMap<>();
        NFNotification.register("StarFavorSplash", (method, args) -> pushed.put(method, args[0]));
        AppRun.start();
        // The ad json's Key is registered, so the JNI check finds it.
        assertTrue(JniService.CheckConfigAd("bonus"));
        assertNotNull(ServiceHub.getPrefs().getConfigs("Bonus"));
        // star_favor_splash arrives on its channel as method customize with the value as first
        // argument.
        assertEquals("on", pushed.get("customize"));
        // Plain keys become string user properties; InterstitialCd is not in the file and comes
        // from the defaults.
        assertEquals("5", props.get("coins_int"));
        assertEquals("30", props.get("InterstitialCd"));
        // Keys consumed as ad or splash config are not also set as user properties.
        assertFalse(props.containsKey("bonus_ad_json") || props.containsKey("star_favor_splash"));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("New", ((TextView) d.findViewById(R.id.dialogTitle)).getText().toString());
        // Cleared so later starts in the same JVM do not read this file.
        System.clearProperty("nf.remote_config.file");
    }
}

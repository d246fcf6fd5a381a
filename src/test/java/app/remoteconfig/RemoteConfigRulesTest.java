/*
 * Checks the remote config manager's fallbacks and apply rules. Without a config file the fetch
 * logs three reconnects and then applies the defaults: appUpdate is pushed, no dialog shows, and
 * reads return default values. A second apply with its flag true only hands the items to the
 * analytics recorder. Loading the defaults xml registers its ad json only while showFlagOne is
 * set. A fetched config with empty or broken ad json still registers the valid one. A manager that
 * has loaded nothing falls back to built-in or caller-given values.
 */
package app.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.AppRun;
import app.core.ServiceHub;
import app.model.RemoteConfigItem;
import com.nf.notification.NFNotification;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigRulesTest {
    @Test
    public void failedFetchRetriesThreeTimesThenAppliesTheDefaults() throws Exception {
        // No file property, so the fetch cannot succeed and the manager falls back to defaults.
        System.clearProperty("nf.remote_config.file");
        List<String> pushed = new ArrayList<>();
        NFNotification.register("GooglePlayCore_customMethod", (method, args) -> pushed.add(method));
        AppRun.start();
        RemoteConfigManager m = (RemoteConfigManager) ServiceHub.getConfigProvider();
        // Each retry logs a line containing reconnect under this tag.
        assertEquals(3, ShadowLog.getLogsForTag("nf_firebase_lib").stream()
                .filter(l -> l.msg.contains("reconnect")).count());
        assertEquals(List.of("appUpdate"), pushed);
        assertNull(ShadowDialog.getLatestDialog());
        // After the defaults are applied, InterstitialCd reads 30 rather than the caller's 5.
        assertEquals(30, m.readLong("InterstitialCd", 5));
        assertEquals(2.5, m.readDouble("lock_screen_time_double"), 0);

        // an update only reports: ads, events and the app update stay as they are
        ServiceHub.getAdManager().mAdObjects.clear();
        // Both stores are emptied so that any write by the next apply would show.
        ServiceHub.getPrefs().configs.clear();
        List<RemoteConfigItem> items = new ArrayList<>();
        // Collects the items each apply reports.
        RemoteConfigManager.analyticsRecorder = data -> items.addAll(data.items);
        m.applyConfig(true);
        assertTrue(ServiceHub.getAdManager().mAdObjects.isEmpty() && ServiceHub.getPrefs().configs.isEmpty());
        assertEquals(List.of("appUpdate"), pushed);
        assertEquals(6, items.size());
        // The reported item for int_cd_double carries dataType 3 and source 1.
        RemoteConfigItem cd = items.stream().filter(i -> i.key.equals("int_cd_double")).findFirst().get();
        assertEquals(3, cd.dataType);
        assertEquals(1, cd.source);

        // the xml's ad json is read at start (bool a), and only with flag one
        assertTrue(ServiceHub.getGameManager().showFlagOne);
        // With the flag cleared, loading the defaults xml again registers no ad.
        ServiceHub.getGameManager().showFlagOne = false;
        m.loadConfigXml(com.nf.firebase.R.xml.remote_config_defaults);
        assertTrue(ServiceHub.getAdManager().mAdObjects.isEmpty());

        // an empty or bad ad json is skipped; the other keys of the same config are still applied
        Path remote = Files.createTempFile("remote", ".json");
        // The bad entry is a string holding cut-off JSON, and the ok entry is a real object with
        // Key ok.
        Files.writeString(remote, "{\"off_ad_json\":\"\",\"bad_ad_json\":\"{\\\"Key\\\":\","
                + "\"ok_ad_json\":{\"Key\":\"ok\",\"Type\":3}}");
        System.setProperty("nf.remote_config.file", remote.toString());
        m.fetchRemoteConfig();
        // Lets the asynchronous fetch apply its config before the property is cleared and the
        // result checked.
        AppRun.advance(100);
        System.clearProperty("nf.remote_config.file");
        // The valid ad is registered despite its two broken siblings.
        assertTrue(ServiceHub.getAdManager().mAdObjects.containsKey("ok"));
    }

    @Test
    public void readsWithoutRemoteConfigFallBack() {
        // A fresh manager has loaded nothing, so every read below uses a fallback.
        RemoteConfigManager m = new RemoteConfigManager();
        // InterstitialCd and BackToMainAd have built-in fallbacks of 300 and 1 that override the
        // caller's 5; an unknown key returns the caller's value.
        assertEquals(300, m.readLong("InterstitialCd", 5));
        assertEquals(1, m.readLong("BackToMainAd", 5));
        assertEquals(5, m.readLong("other", 5));
        // Strings fall back to empty and doubles to 0.
        assertEquals("", m.readString("lib_privacy_policy"));
        assertEquals(0, m.readDouble("lock_screen_time_double"), 0);
    }
}

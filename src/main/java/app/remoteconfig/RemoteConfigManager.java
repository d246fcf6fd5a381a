/*
 * Drives remote configuration for the app and serves its values through the AdEventAdapter read
 * methods. init configures the client, registers ad JSON found in the bundled XML resource, and
 * starts a fetch; the fetch outcome, after up to three retries, leads to applyConfig. applyConfig
 * walks every config key, hands ad and event JSON to the ad manager and prefs, passes the
 * remaining keys as RemoteConfigItem entries to the static analyticsRecorder, then runs the
 * app-update step. A listener added on the first fetch re-runs applyConfig in report-only mode
 * when keys change. The read methods return fixed fallbacks while the client is absent.
 */
package app.remoteconfig;

import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.XmlRes;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.nf.firebase.R;
import com.nf.notification.NFNotification;

import e.d.d.b0.h_2;
import e.d.d.g0.l_2;
import e.d.d.g0.m_2;
import e.d.d.g0.o;
import e.d.d.g0.p;
import e.d.d.g0.q;
import app.model.ItemList;
import app.model.RemoteConfigItem;
import app.util.Bootstrap;
import app.util.Logger;
import app.util.StringUtils;
import app.core.ServiceHub;
import callback.DataCallback;
import nf.analytics.AdEventAdapter;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RemoteConfigManager extends AdEventAdapter {
    /**
     * Receives the reported item list; while it is null, applyConfig does nothing at all,
     * including the ad routing and the app-update step.
     */
    public static DataCallback analyticsRecorder = null;

    public o remoteConfig = null;
    /**
     * Counts failed fetches; it also limits listener registration to the first fetchRemoteConfig
     * call, since retries run only after it is incremented.
     */
    public int fetchRetryCount = 0;
    public int fetchIntervalSeconds = 60;

    public void init(@XmlRes int xmlRes) {
        try {
            boolean inspectToken = Bootstrap.getBool(R.bool.log_installation_token);
            remoteConfig = o.g();
            p.b_2 builder = new p.b_2();
            if (Logger.isDebug()) {
                builder.e(10L);
            }
            p settings = builder.d(this.fetchIntervalSeconds).c();
            remoteConfig.w(settings);
            remoteConfig.y(xmlRes);
            // Ad objects from the bundled XML are added here synchronously, before any fetched
            // values are applied asynchronously by applyConfig.
            loadConfigXml(xmlRes);
            fetchRemoteConfig();
            // Only reached when every earlier step succeeded; any throw skips it and the token
            // logging.
            ready = true;
            if (inspectToken) {
                fetchInstallationToken();
            }
        } catch (Throwable thr) {
            // Any failure is logged with the client's current state and pushed to the
            // Firebase_Data_Log channel instead of being rethrown.
            Logger.warn("mFirebaseRemoteConfig==" + remoteConfig);
            NFNotification.PushData("Firebase_Data_Log", "LogException", thr);
            thr.printStackTrace();
        }
    }

    @Override
    public double readDouble(String key) {
        // Without a client every key reads as 0.
        if (this.remoteConfig != null) {
            return this.remoteConfig.f(key);
        } else {
            return 0.00f;
        }
    }

    @Override
    public long readLong(String key, long defaultValue) {
        // With a client, defaultValue is ignored. Without one, InterstitialCd gives 300 and
        // BackToMainAd gives 1, and any other key returns the default; for example,
        // readLong("Other", 5) returns 5.
        long retVal = defaultValue;
        if (this.remoteConfig != null) {
            retVal = this.remoteConfig.i(key);
        } else {
            if (key.equals("InterstitialCd")) {
                retVal = 300L;
            } else if (key.equals("BackToMainAd")) {
                retVal = 1L;
            }
        }
        return retVal;
    }

    @Override
    public String readString(String key) {
        // Empty string when the client is absent.
        String retVal = "";
        if (this.remoteConfig != null) {
            retVal = this.remoteConfig.k(key);
        }
        return retVal;
    }

    /**
     * Called from init only when the log_installation_token flag is set; logs the token on success
     * and an error otherwise.
     */
    public void fetchInstallationToken() {
        h_2.l().a(true).addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                Logger.info("nf_firebase_lib", "FBRemoteConfig Installation auth token: ", task.getResult().b());
            } else {
                Logger.error("nf_firebase_lib", "FBRemoteConfig Unable to get Installation auth token");
            }
        });
    }

    /**
     * The first call also adds the update listener; retries made from onFetchComplete only fetch.
     */
    public void fetchRemoteConfig() {
        if (this.remoteConfig != null) {
            this.remoteConfig.d().addOnCompleteListener(mActivity, task -> onFetchComplete(task));
            if (fetchRetryCount == 0) this.remoteConfig.b(new m_2() {
                @Override
                public void a(@NonNull l_2 update) {
                    Logger.info("nf_firebase_lib", "Updated keys: ", Logger.str(update.b()));
                    // On update, applies with reportOnly true, so only the recorder and the splash
                    // notification run.
                    getRemoteConfig(RemoteConfigManager.this).a().addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            applyConfigFrom(RemoteConfigManager.this, true);
                        }
                    });
                }

                @Override
                public void b(@NonNull FirebaseRemoteConfigException exception) {
                    Logger.info("nf_firebase_lib", "Updated onError: ", exception.toString());
                }
            });
        }
    }

    private void onFetchComplete(Task<?> task) {
        // Trace on failures: counts 1, 2 and 3 each trigger a retry, and the fourth failure makes
        // it 4 and gives up, so there are at most four attempts; both success and giving up apply
        // the config.
        if (task.isSuccessful()) {
            Logger.info("nf_firebase_lib", "FBRemoteConfig Config params updated: ", Logger.str((Boolean) task.getResult()));
            applyConfig(false);
        } else if (++fetchRetryCount <= 3) {
            fetchRemoteConfig();
            Logger.info("nf_firebase_lib", "FBRemoteConfig Config params updated: Fetch failed reconnect times ", Logger.str(this.fetchRetryCount));
        } else {
            Logger.error("nf_firebase_lib", "FBRemoteConfig Config params updated: Fetch failed");
            applyConfig(false);
        }
    }

    /**
     * When reportOnly is true, ad, event and MoreGameList keys are only reported, and the app-update
     * step is skipped.
     */
    public final void applyConfig(boolean reportOnly) {
        if (analyticsRecorder != null) {
            ItemList<RemoteConfigItem> settingList = null;
            Map<String, q> allConfig = null;
            // With report_remote_config off, settingList stays null, no keys are routed, and the
            // recorder receives null.
            if (Bootstrap.getBool(R.bool.report_remote_config)) {
                settingList = new ItemList<RemoteConfigItem>();
                allConfig = remoteConfig.e();
                Iterator it = allConfig.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    q cfg = allConfig.get(key);
                    String val = "";
                    int source = 0;
                    if (cfg != null) {
                        val = cfg.a();
                        source = cfg.getSource();
                        Logger.info("nf_firebase_lib", "RemoteConfig key:", key, ", value:", val, ", source:", Logger.str(source));
                    } else {
                        Logger.info("nf_firebase_lib", "RemoteConfig key:", key);
                    }
                    // Routed by key shape: "level_ad_json" goes to the ad manager, "x_event_json"
                    // to prefs, and MoreGameList calls hasHippoMutualPush; these keys are never
                    // added to the report.
                    if (key.endsWith("_ad_json")) {
                        if (!reportOnly) {
                            ServiceHub.getAdManager().AddAdObject(val);
                        }
                    } else if (key.endsWith("_event_json")) {
                        if (!reportOnly) {
                            ServiceHub.getPrefs().addEventJson(val);
                        }
                    } else if (key.equals("MoreGameList")) {
                        if (!reportOnly) {
                            ServiceHub.getAdSdkHost().hasHippoMutualPush();
                        }
                    } else if (key.equals("star_favor_splash")) {
                        // This is pushed even when reportOnly is true.
                        NFNotification.PushData("StarFavorSplash", "customize", val);
                    } else {
                        // Every other key is reported; when no entry is found it keeps only its
                        // key, leaving source, value and dataType at their defaults.
                        RemoteConfigItem item = new RemoteConfigItem();
                        item.key = key;
                        if (cfg != null) {
                            item.source = source;
                            item.dataType = StringUtils.getValueType(key);
                            item.value = val;
                        }

                        settingList.add(item);
                    }
                }
            }
            analyticsRecorder.onData(settingList);
            if (!reportOnly) {
                // Skipped in report-only mode; a value of 3 runs the game manager's update, and
                // any other value pushes an appUpdate message instead.
                long appUpdateMode = AdEventAdapter.getLong("app_update_long");
                if (appUpdateMode == 3) {
                    ServiceHub.getGameManager().runUpdate();
                } else {
                    NFNotification.PushData("GooglePlayCore_customMethod", "appUpdate", null);
                }
            }
        }
    }

    public final void loadConfigXml(@XmlRes int res) {
        // Does nothing unless the game manager's showFlagOne is set.
        if (!ServiceHub.getGameManager().showFlagOne) {
            return;
        }
        try (XmlResourceParser parser = mActivity.getResources().getXml(res)) {
            // Text of each key tag is appended with =split= and each value tag with &split&, so
            // <key>a_ad_json</key><value>J</value> becomes "a_ad_json=split=J&split&", which is
            // later split back into pairs.
            StringBuilder buffer = new StringBuilder();
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if (tagName.equals("key")) {
                        String key = parser.nextText();
                        buffer.append(key);
                        buffer.append("=split=");
                    }
                    if (tagName.equals("value")) {
                        String value = parser.nextText();
                        buffer.append(value);
                        buffer.append("&split&");
                    }
                }
                parser.next();
            }
            String[] items = buffer.toString().split("&split&");
            for (String item : items) {
                String[] unit = item.split("=split=");
                // An empty value leaves "k=split=", whose split drops the trailing empty string
                // and yields one part, so that pair is skipped.
                if (unit.length >= 2) {
                    String key = unit[0];
                    String value = unit[1];
                    // Uses contains, so keys with _ad_json anywhere match, unlike the endsWith
                    // test in applyConfig.
                    if (key.contains("_ad_json")) {
                        if (!TextUtils.isEmpty(value)) {
                            ServiceHub.getAdManager().AddAdObject(value);
                        }
                    }
                }
            }
        } catch (IOException | XmlPullParserException e) {
            // Errors are only printed; ad objects are added after parsing ends, so a parse error
            // adds none from this file.
            e.printStackTrace();
        }
    }

    /**
     * Static accessors used by the update listener's anonymous classes.
     */
    public static o getRemoteConfig(RemoteConfigManager manager)
    {
        return manager.remoteConfig;
    }

    public static void applyConfigFrom(RemoteConfigManager manager, boolean reportOnly)
    {
        manager.applyConfig(reportOnly);
    }
}

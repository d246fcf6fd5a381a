/* Stand-in for Firebase Remote Config (shrunk name; the service is not served here): defaults from an
 * xml resource, typed reads, getAll with sources, activate, and a fetch whose "server" is a local
 * JSON file, a flat object of key -> value, named by the system property nf.remote_config.file. */
package e.d.d.g0;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class o {
    private static o instance;
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    /** The one instance. */
    public static o g() {
        if (instance == null) {
            instance = new o();
        }
        return instance;
    }

    /** Settings: nothing to honour for a local file. */
    public void w(p settings) {
    }

    /** Defaults from {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...}, read at once
     * from the application's resources. */
    public void y(int xmlRes) {
        try {
            XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(xmlRes);
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("key")) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && parser.getName().equals("value")) {
                    defaults.put(key, parser.nextText());
                }
            }
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "defaults xml not read, skipped", e);
        }
    }

    private q value(String key) {
        String v = active.get(key);
        if (v != null) {
            return new q(v, 2);
        }
        v = defaults.get(key);
        return v != null ? new q(v, 1) : new q("", 0);
    }

    /** String: "" when absent. */
    public String k(String key) {
        return value(key).a();
    }

    /** Long: 0 when absent or not a number. */
    public long i(String key) {
        try {
            return Long.parseLong(k(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Double: 0 when absent or not a number. */
    public double f(String key) {
        try {
            return Double.parseDouble(k(key).trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /** Every default and active key with its value and source. */
    public Map<String, q> e() {
        Map<String, q> all = new TreeMap<>();
        for (String key : defaults.keySet()) {
            all.put(key, value(key));
        }
        for (String key : active.keySet()) {
            all.put(key, value(key));
        }
        return all;
    }

    /** Activate: true when the last fetch brought values other than the active ones. */
    public Task<Boolean> a() {
        return new Task<>(this::activate);
    }

    /** Fetch and activate; fails with FirebaseRemoteConfigException when the file is not set or not
     * readable as a JSON object. */
    public Task<Boolean> d() {
        return new Task<>(() -> {
            fetched = fetch();
            return activate();
        });
    }

    /** Real-time updates: a local file pushes nothing, so the listener is never called. */
    public void b(m_2 listener) {
    }

    private boolean activate() {
        if (fetched == null || fetched.equals(active)) {
            return false;
        }
        active = fetched;
        return true;
    }

    private static Map<String, String> fetch() throws FirebaseRemoteConfigException {
        String file = System.getProperty("nf.remote_config.file");
        if (file == null) {
            throw new FirebaseRemoteConfigException("no fetch file: system property nf.remote_config.file is not set", null);
        }
        try (Reader reader = Files.newBufferedReader(Paths.get(file))) {
            Map<String, String> values = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                JsonElement v = entry.getValue();
                values.put(entry.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            return values;
        } catch (Exception e) {
            throw new FirebaseRemoteConfigException("fetch failed: " + file, e);
        }
    }
}

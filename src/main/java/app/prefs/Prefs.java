package app.prefs;

import com.nf.model.AnalyticsConfig;

import app.util.AppUtils;
import app.util.Logger;
import app.util.ThreadUtil;
import shared.json.core.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stored settings and event counters (through AppUtils' SharedPreferences) and the analytics
 * rules from remote "_event_json" values, listed by EventName.
 */
public class Prefs {
    public final Map<String, List<AnalyticsConfig>> configs = new HashMap<>();
    /**
     * The "_event_json" values received, kept as the string set "event_json" so that the rules
     * are there before this run's remote config arrives.
     */
    public final Set<String> eventJsons = new HashSet<>();
    public boolean adRemoved;
    public boolean newDay;
    public boolean userPropertyEnabled = true;

    public void load() {
        adRemoved = AppUtils.getFlag("AdBlocking");
        for (String val : AppUtils.prefs.getStringSet("event_json", new HashSet<>())) {
            addEventJson(val);
        }
    }

    /**
     * The tracker calls this when the day count changes: the per-day (TimeType 101) counters of
     * the rules that arrive afterwards start again from 0.
     */
    public void refresh() {
        newDay = true;
    }

    public boolean isAdRemoved() {
        return adRemoved;
    }

    public void setAdBlocking(boolean remove) {
        adRemoved = remove;
        AppUtils.putBoolean("AdBlocking", remove);
    }

    public boolean isUserPropertyEnabled() {
        return userPropertyEnabled;
    }

    public boolean isFirstDay() {
        return ThreadUtil.daysSince(AppUtils.getLong("first_open_time")) == 0;
    }

    /**
     * val is a JSON array of AnalyticsConfig objects; a bad value is logged and adds nothing, and
     * a value already received is not listed again.
     */
    public void addEventJson(String val) {
        try {
            List<AnalyticsConfig> received = JsonUtils.parseList(val, AnalyticsConfig.class);
            boolean listed = received == null || !eventJsons.add(val);
            if (!listed) {
                AppUtils.prefs.edit().putStringSet("event_json", new HashSet<>(eventJsons)).apply();
            }
            for (AnalyticsConfig config : received) {
                config.SetKeyValue();
                if (newDay && config.TimeType == 101) {
                    for (String key : new String[]{config.EventKey, config.EventKeyIdx, config.EventSingularKey, config.EventSingularKeyIdx}) {
                        AppUtils.putLong(key, 0L);
                    }
                }
                if (listed) {
                    continue;
                }
                List<AnalyticsConfig> list = configs.get(config.EventName);
                if (list == null) {
                    configs.put(config.EventName, list = new ArrayList<>());
                }
                list.add(config);
            }
        } catch (Exception e) {
            Logger.error("nf_common_lib_bi", "event json error " + e.getMessage());
        }
    }

    public List<AnalyticsConfig> getConfigs(String eventName) {
        return configs.get(eventName);
    }

    public long getCount(String key) {
        return AppUtils.getLong(key);
    }

    public Long getIndex(String key) {
        return AppUtils.getLong(key);
    }

    public void setValue(String key, long value, boolean sync) {
        AppUtils.putLong(key, value);
    }

    public void setCounter(String key, long count, boolean sync) {
        AppUtils.putLong(key, count);
    }
}

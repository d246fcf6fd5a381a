/*
 * Turns app run time, ad shows and ad revenue into threshold events for Firebase (index 1) and
 * Singular (index 2). Each metric looks up its configs by event name, adds to a persisted counter,
 * and fires when the counter meets the current entry of that config's target list, then advances a
 * persisted index. A bundle is dispatched at once when the config provider is ready; otherwise it
 * goes to pendingEvents. startTracking's 5-second timer drains that queue and feeds online time,
 * minus spans recorded by pauseTracking and resumeTracking. recordFirstOpen sets first_open_time
 * and lastTickTime, which startTracking and the timer read.
 */
package nf.analytics;

import com.nf.model.AnalyticsConfig;
import com.nf.util.NFBundle;

import app.core.ServiceHub;
import app.json.EventListener;
import app.util.AppUtils;
import app.util.Logger;
import app.util.ThreadUtil;
import app.nf.common.evaluation.ExpressionEvaluator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Tracks analytics events with revenue tracking and timed conditional events.
 *
 * Manages:
 * - Revenue events (Firebase + Singular events for Total_Ads_Revenue)
 * - Timed conditional events (Retention, AdsTime, Online, IntShow, RvShow, GameEnd)
 * - Pending event queue for when SDK isn't ready yet
 * - Online time tracking via a repeating Timer
 */
public class AnalyticsTracker {
    /**
     * Milliseconds spent paused since the last tick; resumeTracking adds to it, and the next
     * unpaused tick subtracts it from elapsed time and clears it.
     */
    public long total_paused_time;
    /**
     * Wall-clock millis of the previous tick or of recordFirstOpen, the base for the next
     * online-time delta.
     */
    public long lastTickTime;
    /**
     * Latches true once the config provider reports ready; isSdkReady never asks again after that.
     */
    public boolean isReady = false;
    /**
     * Bundles built before the SDK was ready, in arrival order; each timer tick removes and
     * dispatches at most one.
     */
    public final List<NFBundle> pendingEvents = new ArrayList<>();
    /**
     * Whole days since first_open_time, computed by ThreadUtil.daysSince when startTracking runs.
     */
    public long running_days = 0;
    /**
     * While true, each timer tick does nothing: no online time is counted and no queued event is
     * sent.
     */
    public boolean paused = false;
    /**
     * Set once startTracking reaches the timer setup; pause start times are noted only after that.
     */
    public boolean started = false;
    /**
     * Set around the single queued dispatch inside a tick.
     */
    public boolean sending = false;
    public EventListener mEventListener = null;
    public boolean hasInit = false;
    /**
     * ThreadUtil.now() at the last interstitial show; trackAdsTime measures from it, and it is 0
     * until the first show.
     */
    public long lastInterTick;
    /**
     * Wall-clock millis of the last pause that came after tracking started; 0 before any such
     * pause.
     */
    public long pauseTime;

    /**
     * Saves the first-open time only when the stored value is 0, so later launches keep the
     * original. lastTickTime is reset on every call, so the first tick measures from now.
     */
    public void recordFirstOpen() {
        if (AppUtils.getLong("first_open_time") == 0L) {
            AppUtils.putLong("first_open_time", System.currentTimeMillis());
        }
        this.lastTickTime = System.currentTimeMillis();
    }

    /**
     * Routes by bundle.index. Index 1 goes to the config and analytics providers, each skipped
     * when absent, with the prefix as topic. Index 2 passes the prefix to the nf_singular_lib
     * adapter's onError. Any other index sends nothing. The bundle is reset in every case.
     */
    public void dispatchBundle(NFBundle bundle) {
        if (bundle.index == 1) {
            if (ServiceHub.getConfigProvider() != null) {
                ServiceHub.getConfigProvider().onEventBundle(bundle.prefix, bundle);
            }
            if (ServiceHub.getAnalyticsProvider() != null) {
                ServiceHub.getAnalyticsProvider().onEventBundle(bundle.prefix, bundle);
            }
        } else if (bundle.index == 2) {
            NfAdapter adapter = ServiceHub.getAdSdkHost().getNfAdapter("nf_singular_lib");
            if (adapter != null) {
                adapter.onError(bundle.prefix);
            }
        }
        bundle.reset();
    }

    /**
     * Recomputes days since first launch. When that differs from the stored running_days, it saves
     * the new count, fires Retention with the day number, sets app_update_long to false and
     * refreshes prefs. It then schedules the repeating tick. Exceptions are logged rather than
     * thrown.
     */
    public void startTracking() {
        try {
            long firstLaunch = AppUtils.getLong("first_open_time");
            this.running_days = ThreadUtil.daysSince(firstLaunch);
            Logger.info("nf_common_lib_bi", "running_days=", Logger.str(this.running_days), ",first_open_time=", Logger.str(AppUtils.getLong("first_open_time")));
            if (this.running_days != AppUtils.getLong("running_days").longValue()) {
                AppUtils.putLong("running_days", this.running_days);
                trackTimedEvent("Retention", this.running_days, 0L, 0.0d);
                AppUtils.putBoolean("app_update_long", false);
                ServiceHub.getPrefs().refresh();
            }
            this.started = true;
            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    // Paused ticks leave lastTickTime unchanged, so the paused span falls inside
                    // elapsed. The first unpaused tick takes it back out through
                    // total_paused_time.
                    if (!AnalyticsTracker.this.paused) {
                        long now = System.currentTimeMillis();
                        long elapsed = now - AnalyticsTracker.this.lastTickTime;
                        // Example: ticks 5000 ms apart with a 2000 ms pause between them give a
                        // duration of 3000.
                        long duration = elapsed - AnalyticsTracker.this.total_paused_time;

                        // Only the oldest queued bundle is sent per tick, so a backlog of n events
                        // takes n ticks, about 5 s apart, to drain.
                        if (AnalyticsTracker.this.isSdkReady() && !AnalyticsTracker.this.sending && AnalyticsTracker.this.pendingEvents.size() > 0) {
                            AnalyticsTracker.this.sending = true;
                            NFBundle bundle = AnalyticsTracker.this.pendingEvents.get(0);
                            AnalyticsTracker.this.pendingEvents.remove(bundle);
                            AnalyticsTracker.this.dispatchBundle(bundle);
                            AnalyticsTracker.this.sending = false;
                        }
                        // Online time is fed on every unpaused tick, even before the SDK is ready;
                        // any events that fire then are queued.
                        AnalyticsTracker.this.trackOnline(duration, now);
                        // Clearing the paused total and moving lastTickTime forward makes the next
                        // delta cover only the next interval.
                        AnalyticsTracker.this.total_paused_time = 0L;
                        AnalyticsTracker.this.lastTickTime = now;
                    }
                }
            };
            Timer timer = new Timer();
            // The first tick runs after 1 s, then every 5 s, on the Timer's own background thread.
            timer.schedule(task, 1000L, 5000L);
        } catch (Exception e) {
            Logger.error("nf_common_lib_bi", "init " + e.getMessage());
        }
    }

    /**
     * Records the show time for trackAdsTime, then counts one interstitial show, passing eCPM for
     * configs that filter on it.
     */
    public void trackIntShow(double ecpm) {
        this.lastInterTick = ThreadUtil.now();
        trackTimedEvent("IntShow", 1L, 0L, ecpm);
    }

    /**
     * Counts one rewarded show; unlike trackIntShow it leaves the ads-time clock alone.
     */
    public void trackRvShow(double ecpm) {
        trackTimedEvent("RvShow", 1L, 0L, ecpm);
    }

    /**
     * For index 1 or 2, walks that network's threshold list; any other index leaves list null and
     * does nothing. Each threshold keeps its own running total under prefix plus action, except
     * Total_Ads_Revenue_001, which uses a fixed shared key. Once the stored total exceeds the
     * threshold, the next call sends that total plus the new revenue and resets the total to 0.
     */
    public void trackRevenue(AnalyticsConfig config, int index, double revenue) {
        List<Double> list = null;
        String prefix = "";
        if (index == 1) {
            list = config.GetFirebaseList();
            prefix = "FF";
        } else if (index == 2) {
            list = config.GetSingularList();
            prefix = "SS";
        }

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                double v = list.get(i);
                // String.valueOf(0.01) is "0.01", so suffix is "001", and EventName Total_Ads_Revenue
                // gives Total_Ads_Revenue_001; 1.0 gives "10".
                String suffix = String.valueOf(v).replace(".", "");
                String action = config.EventName + "_" + suffix;
                String key = prefix + action;
                if (action.equals("Total_Ads_Revenue_001")) {
                    key = "TaichiTroasCache";
                }

                // Example: threshold 0.05, stored 0.04, revenue 0.03: 0.04 is not above 0.05, so
                // 0.07 is stored. A next revenue of 0.02 finds 0.07 above 0.05, sends a value of
                // 0.09 and stores 0.
                double total = AppUtils.getDouble(key);
                // Stored as a float, so the running total keeps only about seven significant
                // digits.
                float newTotal = (float) (total + revenue);
                // the stored total from before this revenue decides whether the event fires
                if (total > v) {
                    NFBundle bundle = NFBundle.obtainString("currency", "USD");
                    bundle.getBundle().putDouble("value", newTotal);
                    bundle.prefix = action;
                    bundle.index = index;
                    if (isSdkReady()) {
                        dispatchBundle(bundle);
                    } else {
                        pendingEvents.add(bundle);
                    }
                    // Resetting to 0 restarts accumulation toward the same threshold, so the event
                    // can fire again and again.
                    AppUtils.putFloat(key, 0.0f);
                } else {
                    AppUtils.putFloat(key, newTotal);
                }
            }
        }
    }

    /**
     * Applies revenue to each config for the event name that is enabled (Status 1) with TimeType
     * 103, once for Firebase and once for Singular. A null or empty config list does nothing.
     */
    public void trackAdRevenue(String eventName, double revenue) {
        List<AnalyticsConfig> configs = ServiceHub.getPrefs().getConfigs(eventName);
        if (configs != null && configs.size() > 0) {
            for (int j = 0; j < configs.size(); j++) {
                AnalyticsConfig item = configs.get(j);
                if (item.Status == 1 && item.TimeType == 103) {
                    trackRevenue(item, 1, revenue);
                    trackRevenue(item, 2, revenue);
                }
            }
        }
    }

    /**
     * Storing targetIdx + 1 under eventKeyIdx moves the next check to the following list entry.
     * Example: listValue 5.0 with unitSuffix "m" appends "5m" to config.EventKey.
     */
    public void trackCountedEvent(AnalyticsConfig config, String eventKeyIdx, long targetIdx, String unitSuffix, String logPrefix, double targetValue, double listValue, long curCount, int index) {
        // The index moves on before the bundle is sent, so the same threshold does not fire again
        // while its bundle waits in the queue.
        long nextIdx = targetIdx + 1;
        ServiceHub.getPrefs().setCounter(eventKeyIdx, nextIdx, false);
        String finalKey = config.EventKey + (int) listValue + unitSuffix;
        // On the first day, GameEnd configs of TimeType 102 or 100 use fixed key names instead.
        // For example, listValue 3 with TimeType 100 gives game_complete_3.
        if (ServiceHub.getPrefs().isFirstDay() && config.EventName.equals("GameEnd")) {
            if (config.TimeType == 102) {
                finalKey = "firstday_complete_" + (int) listValue;
            } else if (config.TimeType == 100) {
                finalKey = "game_complete_" + (int) listValue;
            }
        }

        // targetValue is truncated to int, so Online with 5 minutes sends "300000".
        NFBundle bundle = NFBundle.obtainString("nf_value", String.valueOf((int) targetValue));
        // The event key travels as the bundle prefix, which dispatchBundle passes to the providers
        // or to the Singular adapter.
        bundle.prefix = finalKey;
        bundle.index = index;
        if (isSdkReady()) {
            dispatchBundle(bundle);
        } else {
            pendingEvents.add(bundle);
        }
        Logger.debug("nf_common_lib_bi", logPrefix, finalKey, " targetValue=", Logger.str(targetValue), " targetValue2=", Logger.str(listValue), ",curCount =", Logger.str(curCount));
    }

    /**
     * Runs every enabled config registered for eventName. TimeTypes 100 and 101 always count.
     * TimeType 102 counts only within TimeValue hours of first open, measured at currentTime,
     * where 0 means now. Other TimeTypes, including 103 used for revenue, are skipped here.
     */
    public void trackTimedEvent(String eventName, long triggerValue, long currentTime, double ecpm) {
        List<AnalyticsConfig> configs = ServiceHub.getPrefs().getConfigs(eventName);
        if (configs != null && configs.size() > 0) {
            for (int j = 0; j < configs.size(); j++) {
                AnalyticsConfig item = configs.get(j);
                if (item.Status == 1) {
                    switch (item.TimeType) {
                        case 100:
                        case 101:
                            trackFirebaseEvent(item, triggerValue, ecpm);
                            trackSingularEvent(item, triggerValue, ecpm);
                            break;
                        case 102:
                            long firstOpenTime = AppUtils.getLong("first_open_time");
                            // The parameter itself is reassigned, so once a 0 is replaced by now,
                            // later configs in the same loop use that same time.
                            if (currentTime == 0L) {
                                currentTime = ThreadUtil.now();
                            }

                            long elapsedMillis = currentTime - firstOpenTime;
                            // Example: TimeValue 24 gives 86,400,000 ms, so a call 25 hours after
                            // first open is skipped.
                            long totalMilli = item.TimeValue * 3600000L;
                            if (elapsedMillis <= totalMilli) {
                                trackFirebaseEvent(item, triggerValue, ecpm);
                                trackSingularEvent(item, triggerValue, ecpm);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Configs without a Firebase list are not counted for index 1.
     */
    public void trackFirebaseEvent(AnalyticsConfig config, long triggerValue, double ecpm) {
        if (config.GetFirebaseList() != null) {
            trackConditionalEvent(config, triggerValue, 1, ecpm);
        }
    }

    /**
     * Configs without a Singular list are not counted for index 2.
     */
    public void trackSingularEvent(AnalyticsConfig config, long triggerValue, double ecpm) {
        if (config.GetSingularList() != null) {
            trackConditionalEvent(config, triggerValue, 2, ecpm);
        }
    }

    /**
     * Polls the config provider until it reports ready once, then keeps answering true without
     * asking again.
     */
    public boolean isSdkReady() {
        if (!this.isReady) {
            this.isReady = ServiceHub.getConfigProvider() != null && ServiceHub.getConfigProvider().isReady();
        }
        return this.isReady;
    }

    /**
     * Ticks stop at once. The pause start is noted only after startTracking, so pauses before that
     * are never subtracted.
     */
    public void pauseTracking() {
        this.paused = true;
        if (this.started) {
            this.pauseTime = System.currentTimeMillis();
        }
    }

    /**
     * Adds the time since the noted pause to total_paused_time when tracking had started and a
     * pause was recorded, then lets ticks count again.
     */
    public void resumeTracking() {
        if (this.started && this.pauseTime > 0) {
            this.total_paused_time += System.currentTimeMillis() - this.pauseTime;
        }
        this.paused = false;
    }

    /**
     * Counts one finished game toward GameEnd thresholds.
     */
    public void trackGameEnd() {
        trackTimedEvent("GameEnd", 1L, 0L, 0.0d);
    }

    /**
     * Feeds the same interval and tick time to both the Online and OnlineOnce configs.
     */
    public final void trackOnline(long delta, long now) {
        trackTimedEvent("Online", delta, now, 0.0d);
        trackTimedEvent("OnlineOnce", delta, now, 0.0d);
    }

    /**
     * Passes the milliseconds since the last interstitial show; AdsTime entries are in seconds and
     * are multiplied by 1000 before comparing.
     */
    public void trackAdsTime() {
        long deltaTick = ThreadUtil.now() - this.lastInterTick;
        trackTimedEvent("AdsTime", deltaTick, 0L, 0.0d);
    }

    public void trackConditionalEvent(AnalyticsConfig config, long currentValue, int index, double ecpm) {
        int targetOccur = 0;
        // ConditionType 50401 configs apply only when their expression holds with ecpm bound;
        // otherwise nothing is counted or sent.
        if (config.ConditionType == 50401) {
            if (!ExpressionEvaluator.evaluateWithVariable(config.Evaluator, "ecpm", ecpm)) {
                return;
            }
        }

        // Firebase and Singular keep separate counters and indexes under their own keys.
        String countKey = config.EventKey;
        if (index == 2) {
            countKey = config.EventSingularKey;
        }

        long storedCount = ServiceHub.getPrefs().getCount(countKey);
        // Retention compares the day number itself. Every other event adds the new amount to its
        // stored total and saves it, so Online accumulates milliseconds over ticks.
        if (!config.EventName.equals("Retention")) {
            // accumulate the stored count into the value that is checked below
            currentValue += storedCount;
            ServiceHub.getPrefs().setValue(countKey, currentValue, false);
        }

        String eventKeyIdx = config.EventKeyIdx;
        if (index == 2) {
            eventKeyIdx = config.EventSingularKeyIdx;
        }

        // Only the entry at targetIdx is checked, so one call fires at most one threshold even
        // when the total has passed several.
        int targetIdx = ServiceHub.getPrefs().getIndex(eventKeyIdx).intValue();
        List<Double> targets = null;
        if (index == 1) {
            targets = config.GetFirebaseList();
        } else if (index == 2) {
            targets = config.GetSingularList();
        }

        String logPrefix = "BI Firebase ";
        if (index == 2) {
            logPrefix = "BI Singular ";
        }

        double targetValue = 0.0d;
        double listValue = 0.0d;
        String unitSuffix = "n";
        if (targets != null) {
            // Retention scans the whole list for an entry equal to the day count and ignores
            // targetIdx; with no match nothing fires.
            if (config.EventName.equals("Retention")) {
                for (int i = 0; i < targets.size(); i++) {
                    double d = targets.get(i);
                    if (d == currentValue) {
                        targetValue = d;
                        listValue = d;
                        unitSuffix = "d";
                        Logger.info("nf_common_lib_bi", logPrefix, "第", Logger.str(currentValue), "天");
                        targetOccur = 1;
                        break;
                    }
                    listValue = d;
                }
            } else if (targetIdx >= targets.size()) {
                unitSuffix = "n";
            } else {
                double cur = targets.get(targetIdx).doubleValue();
                if (config.EventName.equals("AdsTime")) {
                    unitSuffix = "s";
                    // Example: entry 30 means 30 s, or 30000 ms. A gap of 30001 ms fires with the
                    // key EventKey plus "30s".
                    targetValue = cur * 1000.0d;
                    listValue = cur;
                    if (currentValue > targetValue) {
                        targetOccur = 1;
                    }
                } else if (config.EventName.equals("Online") || config.EventName.equals("OnlineOnce")) {
                    unitSuffix = "m";
                    // Example: entry 5 means 5 minutes, or 300000 ms. The event fires once the
                    // accumulated total exceeds that, keyed EventKey plus "5m".
                    targetValue = 60.0d * cur * 1000.0d;
                    listValue = cur;
                    if (currentValue > targetValue) {
                        targetOccur = 1;
                    }
                } else if (currentValue == cur) {
                    targetValue = cur;
                    listValue = cur;
                    targetOccur = 1;
                } else {
                    targetValue = cur;
                    listValue = cur;
                }
            }
        }

        if (targetOccur != 0) {
            trackCountedEvent(config, eventKeyIdx, targetIdx, unitSuffix, logPrefix, targetValue, listValue, currentValue, index);
        }
    }
}

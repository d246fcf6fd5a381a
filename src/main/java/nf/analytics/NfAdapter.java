package nf.analytics;

import com.nf.adapter.BaseAdapter;
import com.nf.util.NFBundle;

import java.util.Map;

import nf.analytics.data.AdEventData;

/**
 * Base adapter class for SDK integrations within the NF framework.
 * Provides empty event callbacks for subclasses to override.
 */
public class NfAdapter extends BaseAdapter {
    /**
     * Shared by all adapters; clearShared empties it and then sets it to null.
     */
    public static Map<String, String> sharedParams;
    /**
     * Stays false until a subclass sets it.
     */
    public boolean ready;

    public static void clearShared() {
        if (sharedParams != null) sharedParams.clear();
        sharedParams = null;
    }

    public boolean isReady() {
        return ready;
    }

    public void onEvent(AdEventData data) {
    }

    public void onError(String eventName) {
    }

    public void onEventBundle(String topic, NFBundle bundle) {
    }

    public void setUserProperty(String key, String value) {
    }

    public void logEvent(String eventName, NFBundle params) {
    }
}

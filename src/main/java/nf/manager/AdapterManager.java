package nf.manager;

import android.app.Activity;

import com.nf.ad.AdBase;
import com.nf.adapter.BaseAdapter;

import app.util.ObjectFactory;
import nf.analytics.AdEventAdapter;
import nf.analytics.NfAdapter;
import nf.payment.PaymentLibrary;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of adapter instances keyed by name.
 *
 * Optional SDK adapters are obtained by class name through their
 * "getInstance" method and registered when present. Provides typed
 * access to payment, analytics, and ad adapters.
 */
public class AdapterManager {
    /**
     * Keys are fixed strings such as nf_firebase_lib; adding under an existing key replaces the
     * earlier adapter.
     */
    public final Map<String, BaseAdapter> adapters = new HashMap<String, BaseAdapter>() {
    };
    public PaymentLibrary paymentLib;
    public AdEventAdapter firebaseLib;
    public Activity activity;
    /**
     * Can be changed before loadLocalNotification runs so that a different class name is looked
     * up.
     */
    public String localNotificationClass = "com.push.service.LocalNotification";
    public String methodName = "getInstance";
    public Class[] paramTypes = new Class[]{int.class, String.class};

    public void addAdapter(String key, BaseAdapter adapter) {
        adapters.put(key, adapter);
    }

    /**
     * Returns null when the key is absent; a present adapter of another type throws
     * ClassCastException.
     */
    public NfAdapter getNfAdapter(String key) {
        return adapters.containsKey(key) ? (NfAdapter) adapters.get(key) : null;
    }

    public AdBase getAdBase(String key) {
        return adapters.containsKey(key) ? (AdBase) adapters.get(key) : null;
    }

    public BaseAdapter getAdapter(String key) {
        return adapters.containsKey(key) ? adapters.get(key) : null;
    }

    /**
     * Caches only a non-null result; while nf_firebase_lib is unregistered, each call looks it up
     * again.
     */
    public AdEventAdapter getFirebaseLib() {
        if (firebaseLib == null) {
            firebaseLib = getEventAdapter("nf_firebase_lib");
        }
        return firebaseLib;
    }

    public AdEventAdapter getEventAdapter(String key) {
        return adapters.containsKey(key) ? (AdEventAdapter) adapters.get(key) : null;
    }

    /**
     * nf_google_pay_lib wins over nf_google_play_lib and gets type 2, the other type 1; type is
     * set only on the first successful lookup.
     */
    public PaymentLibrary getPaymentLib() {
        if (paymentLib == null) {
            if (adapters.containsKey("nf_google_pay_lib")) {
                paymentLib = (PaymentLibrary) adapters.get("nf_google_pay_lib");
                paymentLib.type = 2;
            } else if (adapters.containsKey("nf_google_play_lib")) {
                paymentLib = (PaymentLibrary) adapters.get("nf_google_play_lib");
                paymentLib.type = 1;
            }
        }
        return paymentLib;
    }

    /**
     * Each call looks the class up again; nothing is cached.
     */
    public boolean hasHippoMutualPush() {
        return ObjectFactory.getStaticInstance("com.nf.hippo.mutual.HPMutualPush", methodName, activity) != null;
    }

    public boolean hasNFLocation() {
        return ObjectFactory.getStaticInstance("com.nf.location.NFLocation", methodName, activity) != null;
    }

    public void setActivity(Activity act) {
        activity = act;
    }

    /**
     * Passes the current activity field, which is null until setActivity runs. A null result
     * leaves the map unchanged.
     */
    public void loadLocalNotification() {
        BaseAdapter adapter = ObjectFactory.getStaticInstance(localNotificationClass, methodName, activity);
        if (adapter != null) {
            adapters.put("LocalNotification", adapter);
        }
    }

    public void loadHippoAnalytics() {
        BaseAdapter adapter = ObjectFactory.getStaticInstance("com.nf.hippo.analytics.HPAnalytics", methodName, activity);
        if (adapter != null) {
            adapters.put("HippoAnalytics", adapter);
        }
    }

    public void loadBytePlus() {
        BaseAdapter adapter = ObjectFactory.getStaticInstance("com.nf.byteplus.BytePlusManager", methodName, activity);
        if (adapter != null) {
            adapters.put("nf_byteplus_lib", adapter);
        }
    }

    public void loadGooglePlayGames() {
        BaseAdapter adapter = ObjectFactory.getStaticInstance("com.nf.google.NFGPGames", methodName, activity);
        if (adapter != null) {
            adapters.put("nf_google_play_games_lib", adapter);
        }
    }

    public void loadGooglePlayCore() {
        BaseAdapter adapter = ObjectFactory.getStaticInstance("com.nf.google.GooglePlayCoreManager", methodName, activity);
        if (adapter != null) {
            adapters.put("nf_google_play_core_lib", adapter);
        }
    }
}

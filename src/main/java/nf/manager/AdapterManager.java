package nf.manager;

import android.app.Activity;

import com.nf.ad.AdBase;
import com.nf.adapter.BaseAdapter;
import com.nf.location.NFLocation;

import app.callbacks.AdEventListener;
import app.core.ServiceHub;
import app.model.RemoteConfigItem;
import app.remoteconfig.RemoteConfigManager;
import app.util.Logger;
import app.util.ObjectFactory;
import consent.ConsentManager;
import nf.analytics.AdEventAdapter;
import nf.analytics.NfAdapter;
import nf.lib.ads.NFAd;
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
    public final Map<String, BaseAdapter> adapters = new HashMap<>();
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
     * Keeps the activity and registers the optional libs this build holds that take pushes and
     * activity results from the start.
     */
    public void init(Activity act) {
        setActivity(act);
        loadLocalNotification();
        loadGooglePlayCore();
    }

    public boolean isLogConfigured() {
        return Logger.isLogEnabled();
    }

    /**
     * Messages 6602 and 6603 go to the local notification lib.
     */
    public BaseAdapter getMessageAdapter() {
        return getAdapter("LocalNotification");
    }

    /**
     * 1 s: remote config (defaults, ad json, fetch) as nf_firebase_lib; its reported items go to
     * the analytics provider as user properties. Then the consent request; once it ends (code 1
     * or 3) message 6200 starts the location check, so the two prompts never overlap.
     */
    public void startEarlyTasks() {
        RemoteConfigManager config = new RemoteConfigManager();
        config.mActivity = activity;
        RemoteConfigManager.analyticsRecorder = data -> {
            NfAdapter analytics = ServiceHub.getAnalyticsProvider();
            if (analytics != null && data != null) {
                for (RemoteConfigItem item : data.items) {
                    analytics.setUserProperty(item.key, item.value);
                }
            }
        };
        addAdapter("nf_firebase_lib", config);
        config.init(com.nf.firebase.R.xml.remote_config_defaults);
        ConsentManager.getInstance().showAd(activity, 0, (code, reason) -> {
            if (code != 0) {
                ServiceHub.getGameManager().sendDelayed(6200, 0);
            }
        });
    }

    /**
     * 2 s: the ad lib (nf_ad_lib) creates its ads, which start loading.
     */
    public void startDeferredTasks() {
        NFAd ad = NFAd.getInstance();
        ad.mActivity = activity;
        addAdapter("nf_ad_lib", ad);
        ad.InitAds();
    }

    /**
     * 2.5 s: the optional analytics libs.
     */
    public void startPendingTasks() {
        loadHippoAnalytics();
        loadBytePlus();
    }

    /**
     * 3 s: the Play Games lib.
     */
    public void startLateTasks() {
        loadGooglePlayGames();
    }

    /**
     * The location privacy check; a passed check reaches Unity through the receiver and method
     * NFLocation names (UnitySendMessage.PermissionsFinish).
     */
    public void startExtraTasks() {
        if (!hasNFLocation()) {
            return;
        }
        NFLocation.requestLocation(activity, false, false, new AdEventListener() {
            @Override
            public void onAdShown() {
                NFLocation location = NFLocation.getInstance();
                try {
                    if (location.unitySendMethod == null) {
                        location.unitySendMethod = ObjectFactory.findMethod(location.unityReceiverClass, location.unityFinishMethod, String.class);
                    }
                    location.unitySendMethod.invoke(null, "");
                } catch (Exception e) {
                    Logger.error("nf_location_lib", "PermissionsFinish error " + e);
                }
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailed() {
            }
        });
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

/*
 * Holds process-wide shared services in static fields and creates each one lazily on its first
 * request. MainController, AdManager, AdapterManager, InstallationService and AnalyticsTracker use
 * double-checked locking on their volatile fields, so concurrent first calls build a single
 * instance. The config and analytics providers are not constructed here but looked up by name from
 * the AdapterManager, which the getters create first if needed. Prefs is created without a lock,
 * and createWebViewDialog returns a new dialog on every call.
 */
package app.core;

import com.nf.ad.AdManager;

import nf.analytics.AdEventAdapter;
import nf.analytics.AnalyticsTracker;
import nf.analytics.NfAdapter;
import app.main.InstallationService;
import app.main.MainController;
import nf.manager.AdapterManager;
import app.prefs.Prefs;
import app.nf.location.ui.WebViewDialog;

public class ServiceHub {
    /**
     * volatile lets the unlocked first null check in each getter see a fully constructed instance
     * that another thread published inside the lock.
     */
    public static volatile MainController gameManager = null;
    public static volatile AdManager adManager = null;
    public static volatile AdapterManager adSdkHost = null;
    public static volatile InstallationService installationService = null;
    public static NfAdapter analyticsProvider = null;
    public static AdEventAdapter configProvider = null;
    public static volatile AnalyticsTracker eventTracker = null;
    public static Prefs prefs = null;

    /**
     * Has an empty body, so calling it does nothing beyond loading and initializing this class.
     */
    public static void warmUp() {
    }

    public static MainController getGameManager() {
        if (gameManager == null) {
            synchronized (MainController.class) {
                if (gameManager == null) {
                    gameManager = new MainController();
                }
            }
        }
        return gameManager;
    }

    public static AdManager getAdManager() {
        if (adManager == null) {
            synchronized (AdManager.class) {
                if (adManager == null) {
                    adManager = new AdManager();
                }
            }
        }
        return adManager;
    }

    public static AdapterManager getAdSdkHost() {
        if (adSdkHost == null) {
            synchronized (AdapterManager.class) {
                if (adSdkHost == null) {
                    adSdkHost = new AdapterManager();
                }
            }
        }
        return adSdkHost;
    }

    public static InstallationService getInstallationService() {
        if (installationService == null) {
            synchronized (InstallationService.class) {
                if (installationService == null) {
                    installationService = new InstallationService();
                }
            }
        }
        return installationService;
    }

    /**
     * Prefers the adapter registered as nf_firebase_lib and falls back to nf_huawei_core_lib; if
     * neither exists the result is null and the lookup is repeated on the next call.
     */
    public static AdEventAdapter getConfigProvider() {
        if (configProvider == null) {
            configProvider = getAdSdkHost().getEventAdapter("nf_firebase_lib");
        }
        if (configProvider == null) {
            configProvider = getAdSdkHost().getEventAdapter("nf_huawei_core_lib");
        }
        return configProvider;
    }

    /**
     * A null lookup is not cached, so later calls try again.
     */
    public static NfAdapter getAnalyticsProvider() {
        if (analyticsProvider == null) {
            analyticsProvider = getAdSdkHost().getNfAdapter("nf_hippo_analytics_lib");
        }
        return analyticsProvider;
    }

    public static WebViewDialog createWebViewDialog() {
        return new WebViewDialog();
    }

    public static AnalyticsTracker getEventTracker() {
        if (eventTracker == null) {
            synchronized (AnalyticsTracker.class) {
                if (eventTracker == null) {
                    eventTracker = new AnalyticsTracker();
                }
            }
        }
        return eventTracker;
    }

    public static Prefs getPrefs() {
        if (prefs == null) {
            prefs = new Prefs();
        }
        return prefs;
    }
}

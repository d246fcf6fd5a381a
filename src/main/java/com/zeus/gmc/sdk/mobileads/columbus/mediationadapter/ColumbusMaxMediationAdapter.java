/*
 * Bridges the AppLovin MAX mediation interfaces to the Columbus ad SDK for interstitial, rewarded,
 * banner and app-open formats. Initialization splits the server-supplied app ID into two
 * credentials and starts the SDK once per process, guarded by a static flag. Each full-screen
 * format caches one SDK ad object and one listener adapter per placement ID. Load creates or
 * reuses them, show looks them up, and onDestroy destroys and clears them. Inner listener adapters
 * turn SDK callbacks into MAX listener calls. Static fields hold the logging switch, the app-open
 * container and the app-open load timeout, which the host app sets before the ads are used.
 */
package com.zeus.gmc.sdk.mobileads.columbus.mediationadapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxAppOpenAdapter;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxAppOpenAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.zeus.gmc.sdk.mobileads.columbus.ColumbusSdkVersion;
import com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk;
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.AdSize;
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdListener;
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdView;
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAd;
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAdListener;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.splashad.SplashAd;
import com.zeus.gmc.sdk.mobileads.columbus.ad.splashad.SplashAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.splashad.SplashAdListener;
import com.zeus.gmc.sdk.mobileads.columbus.ad.videoads.RewardedVideoAd;
import com.zeus.gmc.sdk.mobileads.columbus.ad.videoads.RewardedVideoAdListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Each full-screen format keeps two maps keyed by placement ID: one for the SDK ad object and one
 * for its listener adapter. Each pair of maps is guarded by the monitor of its ad map, so the
 * listener map is never locked on its own. The static fields are shared by every adapter instance
 * in the process.
 */
public class ColumbusMaxMediationAdapter extends MediationAdapterBase implements MaxInterstitialAdapter, MaxRewardedAdapter, MaxAdViewAdapter, MaxAppOpenAdapter {
    private static final String TAG = "ColumbusMaxAdapter";
    /**
     * Gates logcat output in adapterLogD; openLog sets it and nothing shown here clears it.
     */
    private static boolean sIsLogOpen;
    /**
     * Static, so a second adapter instance skips initialization. It becomes true only after
     * AdGlobalSdk.initialize has been called with non-empty credentials.
     */
    private static boolean mInitialized;
    /**
     * Reused across loads of the same placement; read and written only inside synchronized
     * (mRvAds).
     */
    private final Map<String, RewardedVideoAd> mRvAds = new HashMap<>();
    /**
     * Same key set as mRvAds and guarded by the same lock, not by its own monitor.
     */
    private final Map<String, RvListenerAdapter> mRvListeners = new HashMap<>();
    /**
     * Interstitial counterpart of mRvAds; both interstitial maps are guarded by synchronized
     * (mIsAds).
     */
    private final Map<String, InterstitialAd> mIsAds = new HashMap<>();
    private final Map<String, IsListenerAdapter> mIsListeners = new HashMap<>();

    /**
     * The SplashAd receives its listener adapter at construction, so an entry here stays tied to
     * the adapter stored for the same key in mAppOpenListeners.
     */
    private final Map<String, SplashAd> mAppOpenAds = new HashMap<>();
    private final Map<String, AppOpenAdListenerAdapter> mAppOpenListeners = new HashMap<>();

    /**
     * Held weakly so the adapter does not keep the host's view alive. Once the view is collected,
     * get() returns null and showAppOpenAd fails with INTERNAL_ERROR.
     */
    private static WeakReference<ViewGroup> sAppOpenAdContainer;
    /**
     * In milliseconds (5 * 1000 = 5000). The value is read only when a SplashAd is constructed, so
     * a change affects placements not yet cached.
     */
    private static long sAppOpenAdDefaultTimeout = 5 * 1000;

    /**
     * Writes to logcat only after openLog has run. A null message is printed as the text "null" so
     * Log.d gets a non-null string.
     */
    private static void adapterLogD(final String msg) {
        if (sIsLogOpen) {
            Log.d(TAG, msg == null ? "null" : msg);
        }
    }

    @Override
    public String getSdkVersion() {
        // The SDK keeps its version in a private static field
        try {
            // Reflection reads a private static field. Any Throwable, such as a missing field or a
            // non-String value causing ClassCastException, falls through to the catch and returns
            // the fixed string instead.
            Field declaredField = ColumbusSdkVersion.class.getDeclaredField("f");
            declaredField.setAccessible(true);
            return (String) declaredField.get(null);
        } catch (Throwable e) {
            e.printStackTrace();
            return "3.1.3.0";
        }
    }

    /**
     * Turns on both this adapter's logcat output and the SDK's debug mode. The shown code has no
     * way to switch them off again.
     */
    public static void openLog() {
        sIsLogOpen = true;
        AdGlobalSdk.setDebugOn(true);
    }

    /**
     * A null argument is ignored, so any container set earlier stays in effect. Call this before
     * showAppOpenAd, which refuses to show without a live container.
     */
    public static void setAppOpenAdContainer(ViewGroup container) {
        if (container == null) {
            return;
        }
        sAppOpenAdContainer = new WeakReference<>(container);
    }

    /**
     * No range check is made; the value is passed as given to SplashAd constructors created
     * afterwards.
     */
    public static void setAppOpenAdDefaultLoadTimeout(long millis) {
        sAppOpenAdDefaultTimeout = millis;
    }

    /**
     * The base class receives the SDK instance; all other setup waits for initialize.
     */
    public ColumbusMaxMediationAdapter(final AppLovinSdk sdk) {
        super(sdk);
        log("ColumbusMaxMediationAdapter created");
    }

    /**
     * Reports the result through listener.onCompletion exactly once per call, on the calling
     * thread. Validation failures produce INITIALIZED_FAILURE with a message, and they leave
     * mInitialized false so a later call can retry.
     */
    @Override
    public void initialize(final MaxAdapterInitializationParameters parameters,
                           final Activity activity,
                           final MaxAdapter.OnCompletionListener listener) {
        log("Initializing Columbus SDK");

        // This unlocked fast path avoids taking the class lock once initialization has already
        // succeeded.
        if (mInitialized) {
            log("Columbus SDK already initialized");
            // Call initialization success on the listener to indicate that Columbus has been initialized
            listener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, null);
        } else {
            String errorMessage = null;
            try {
                // Any exception while reading the MAX verbose setting is printed and ignored, so
                // logging setup cannot stop initialization.
                if (AppLovinSdk.getInstance(activity).getSettings().isVerboseLoggingEnabled()) {
                    ColumbusMaxMediationAdapter.openLog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Locks on the class because mInitialized is static and shared by all instances. The
            // inner re-check means a thread that waited on the lock does nothing if another thread
            // finished first. errorMessage then stays null and success is reported.
            synchronized (ColumbusMaxMediationAdapter.class) {
                if (!mInitialized) {
                    if (activity == null) {
                        errorMessage = "No activity provided";
                    } else if (parameters == null) {
                        errorMessage = "No initialization parameters provided";
                    } else {
                        final Bundle serverParameters = parameters.getServerParameters();
                        if (serverParameters == null) {
                            errorMessage = "No initialization parameters provided";
                        } else {
                            // Consent is forwarded only when MAX knows it; null leaves the SDK's
                            // current GDPR setting unchanged.
                            final Boolean hasUserConsent = parameters.hasUserConsent();
                            if (hasUserConsent != null) {
                                AdGlobalSdk.setGDPRConsent(hasUserConsent);
                            }

                            // The expected format is two non-empty parts joined by a single '#'.
                            String appId = serverParameters.getString("app_id");
                            // Only the part before '#' is logged; the rest is the secret
                            log("Initializing Columbus SDK with app ID: "
                                    + (appId != null && appId.contains("#") ? appId.substring(0, appId.indexOf('#')) : appId));

                            String gameId = null;
                            String gameKey = null;
                            // Worked cases: "abc#xyz" splits into ["abc","xyz"], giving ID "abc"
                            // and key "xyz". "a#b#c" yields three parts and is rejected. "abc#"
                            // yields ["abc"] because split drops trailing empty strings, so it is
                            // rejected. "#xyz" yields ["","xyz"] and fails the emptiness check
                            // below.
                            if (appId != null && appId.contains("#")) {
                                String[] parts = appId.split("#");
                                if (parts.length == 2) {
                                    gameId = parts[0];
                                    gameKey = parts[1];
                                }
                            }
                            if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(gameKey)) {
                                errorMessage = "Invalid app ID or secret";
                            } else {
                                // The application context is passed so the SDK does not hold on to
                                // the activity.
                                AdGlobalSdk.initialize(activity.getApplicationContext(), gameId, gameKey);

                                // Mark SDK as initialized
                                mInitialized = true;
                            }
                        }
                    }
                }
            }

            // A null errorMessage means either this call initialized the SDK or another thread did
            // it while this one waited on the lock.
            if (TextUtils.isEmpty(errorMessage)) {
                log("Columbus SDK Initialized successfully");
                // Call initialization success on the listener to indicate that Columbus has been initialized
                listener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, null);
            } else {
                log("Columbus SDK Failed to initialize: " + errorMessage);
                listener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_FAILURE, errorMessage);
            }
        }
    }

    @Override
    public String getAdapterVersion() {
        return "11.11.3.2";
    }

    /**
     * Each ad map is locked in turn while its cached ads are destroyed and both maps for that
     * format are cleared. Later show calls for those placements then find no ad and report
     * INTERNAL_ERROR until the placement is loaded again.
     */
    @Override
    public void onDestroy() {
        synchronized (mRvAds) {
            for (final RewardedVideoAd ad : mRvAds.values()) {
                ad.destroy();
            }

            mRvAds.clear();
            mRvListeners.clear();
        }

        synchronized (mIsAds) {
            for (final InterstitialAd ad : mIsAds.values()) {
                ad.destroy();
            }

            mIsAds.clear();
            mIsListeners.clear();
        }

        synchronized (mAppOpenAds) {
            for (final SplashAd ad : mAppOpenAds.values()) {
                ad.destroy();
            }
            mAppOpenAds.clear();
            mAppOpenListeners.clear();
        }

        log("Columbus SDK Destroyed");
    }

    /**
     * A null parameters object or placement ID fails synchronously with BAD_REQUEST. Otherwise, ad
     * creation, listener binding and loadAd run on the UI thread. The outcome arrives later
     * through IsListenerAdapter.
     */
    @Override
    public void loadInterstitialAd(final MaxAdapterResponseParameters parameters,
                                   final Activity activity,
                                   final MaxInterstitialAdapterListener loadListener) {
        log("loadInterstitialAd");
        if (parameters == null) {
            log("loadInterstitialAd: invalid parameters");
            loadListener.onInterstitialAdLoadFailed(MaxAdapterError.BAD_REQUEST);
            return;
        }
        final String placementId = parameters.getThirdPartyAdPlacementId();
        if (placementId == null) {
            log("loadInterstitialAd: invalid parameters");
            loadListener.onInterstitialAdLoadFailed(MaxAdapterError.BAD_REQUEST);
            return;
        }
        // Consent is pushed to the SDK on every request, so it follows the value carried by the
        // latest MAX parameters.
        AdGlobalSdk.setGDPRConsent(parameters.hasUserConsent());
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InterstitialAd ad;
                IsListenerAdapter listener;
                // The lock covers only the map lookup and insert; loadAd runs after the lock is
                // released. A placement that is loaded again reuses the same InterstitialAd and
                // IsListenerAdapter.
                synchronized (mIsAds) {
                    ad = mIsAds.get(placementId);
                    if (ad == null) {
                        ad = new InterstitialAd(activity, placementId);
                        mIsAds.put(placementId, ad);
                    }
                    listener = mIsListeners.get(placementId);
                    if (listener == null) {
                        listener = new IsListenerAdapter();
                        mIsListeners.put(placementId, listener);
                    }
                }
                // The adapter is shared per placement, so this call redirects all later events for
                // the placement to the newest load listener.
                listener.setListener(loadListener);
                ad.setAdEventListener(listener);
                ad.loadAd();
            }
        });
    }

    /**
     * Succeeds only after loadInterstitialAd has cached an ad for the same placement ID. No cached
     * ad gives INTERNAL_ERROR, and a cached ad that is not yet loaded gives AD_NOT_READY, both
     * reported synchronously.
     */
    @Override
    public void showInterstitialAd(final MaxAdapterResponseParameters parameters,
                                   final Activity activity,
                                   final MaxInterstitialAdapterListener listener) {
        log("showInterstitialAd");
        if (parameters == null) {
            log("showInterstitialAd: invalid parameters");
            listener.onInterstitialAdDisplayFailed(MaxAdapterError.BAD_REQUEST);
            return;
        }
        final String placementId = parameters.getThirdPartyAdPlacementId();
        if (placementId == null) {
            log("showInterstitialAd: invalid parameters");
            listener.onInterstitialAdDisplayFailed(MaxAdapterError.BAD_REQUEST);
            return;
        }
        AdGlobalSdk.setGDPRConsent(parameters.hasUserConsent());
        final InterstitialAd ad;
        IsListenerAdapter adListener;
        synchronized (mIsAds) {
            ad = mIsAds.get(placementId);
            adListener = mIsListeners.get(placementId);
            // Normally present after a load; creating one here keeps adListener non-null for the
            // branch below.
            if (adListener == null) {
                adListener = new IsListenerAdapter();
                mIsListeners.put(placementId, adListener);
            }
        }
        if (ad == null) {
            log("showInterstitialAd: ad is null");
            listener.onInterstitialAdDisplayFailed(MaxAdapterError.INTERNAL_ERROR);
            return;
        }
        if (ad.isAdLoaded()) {
            // Rebinding to the show listener sends the displayed, clicked and hidden events to the
            // caller of this method rather than to the earlier load listener.
            adListener.setListener(listener);
            ad.setAdEventListener(adListener);
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // registerViewForInteraction is the SDK call that displays the interstitial
                    // here, posted to the UI thread.
                    ad.registerViewForInteraction();
                }
            });
        } else {
            log("showInterstitialAd: ad is not loaded");
            listener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_NOT_READY);
        }
    }

    /**
     * Same flow as loadInterstitialAd, using RewardedVideoAd and RvListenerAdapter under the
     * mRvAds lock.
     */
    @Override
    public void loadRewardedAd(final MaxAdapterResponseParameters parameters,
                               final Activity activity,
                               final MaxRewardedAdapterListener listener) {
        log("loadRewardedAd");
        if (parameters == null) {
            log("loadRewardedAd: invalid parameters");
            listener.onRewardedAdLoadFailed(MaxAdapterError.BAD_REQUEST);
            return;
        }
        final String placementId = parameters.getThirdPartyAdPlacementId();
        if (placementId == null) {
            log("loadRewardedAd: invalid parameters");
            listener.onRewardedAdLoadFailed(MaxAdapterError.BAD_REQUEST);
            return;
        }
        AdGlobalSdk.setGDPRConsent(parameters.hasUserConsent());
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardedVideoAd ad;
                RvListenerAdapter rvListener;
                synchronized (mRvAds) {
                    ad = mRvAds.get(placementId);
                    if (ad == null) {
                        ad = new RewardedVideoAd(activity, placementId);
                        mRvAds.put(placementId, ad);
                    }
                    rvListener = mRvListeners.get(placementId);
                    if (rvListener == null) {
                        rvListener = new RvListenerAdapter();
                        mRvListeners.put(placementId, rvListener);
                    }
                }
                // The listener is replaced before loadAd so the load result reaches this request's
                // listener.
                rvListener.setListener(listener);
                ad.setAdListener(rvListener);
                ad.loadAd();
            }
        });
    }

    /**
     * Same checks as showInterstitialAd: a missing ad gives INTERNAL_ERROR and an unloaded ad
     * gives AD_NOT_READY. On success the listener is rebound and show() is posted to the UI
     * thread.
     */
    @Override
    public void showRewardedAd(final MaxAdapterResponseParameters parameters,
                               final Activity activity,
                               final MaxRewardedAdapterListener listener) {
        log("showRewardedAd");
        if (parameters == null) {
            log("showRewardedAd: invalid parameters");
            listener.onRewardedAdDisplayFailed(MaxAdapterError.BAD_REQUEST);
            return;
        }
        final String placementId = parameters.getThirdPartyAdPlacementId();
        if (placementId == null) {
            log("showRewardedAd: invalid parameters");
            listener.onRewardedAdDisplayFailed(MaxAdapterError.BAD_REQUEST);
            return;
        }
        AdGlobalSdk.setGDPRConsent(parameters.hasUserConsent());
        final RewardedVideoAd ad;
        RvListenerAdapter rvListener;
        synchronized (mRvAds) {
            ad = mRvAds.get(placementId);
            rvListener = mRvListeners.get(placementId);
            if (rvListener == null) {
                rvListener = new RvListenerAdapter();
                mRvListeners.put(placementId, rvListener);
            }
        }
        if (ad == null) {
            log("showRewardedAd: ad is null");
            listener.onRewardedAdDisplayFailed(MaxAdapterError.INTERNAL_ERROR);
            return;
        }
        if (ad.isAdLoaded()) {
            // After this point, reward, completion and hide events go to the listener passed to
            // this show call.
            rvListener.setListener(listener);
            ad.setAdListener(rvListener);
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ad.show();
                }
            });
        } else {
            log("showRewardedAd: ad is not loaded");
            listener.onRewardedAdDisplayFailed(MaxAdapterError.AD_NOT_READY);
        }
    }

    /**
     * SplashAd takes its listener in the constructor, so the per-placement adapter is created and
     * pointed at this request's listener before the ad is looked up or built. Reloading a cached
     * placement reuses the same SplashAd and changes only where the adapter forwards events.
     */
    @Override
    public void loadAppOpenAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxAppOpenAdapterListener listener) {
        log("loadAppOpenAd");
        if (parameters == null) {
            log("loadAppOpenAd: invalid parameters");
            listener.onAppOpenAdLoadFailed(MaxAdapterError.BAD_REQUEST);
            return;
        }
        final String placementId = parameters.getThirdPartyAdPlacementId();
        if (placementId == null) {
            log("loadAppOpenAd: invalid parameters");
            listener.onAppOpenAdLoadFailed(MaxAdapterError.BAD_REQUEST);
            return;
        }
        AdGlobalSdk.setGDPRConsent(parameters.hasUserConsent());
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SplashAd ad;
                synchronized (mAppOpenAds) {
                    // The static timeout is read once here and used only if a new SplashAd is
                    // constructed below.
                    final long defaultTimeout = sAppOpenAdDefaultTimeout;
                    AppOpenAdListenerAdapter adapter = mAppOpenListeners.get(placementId);
                    if (adapter == null) {
                        adapter = new AppOpenAdListenerAdapter();
                        mAppOpenListeners.put(placementId, adapter);
                    }
                    adapter.setListener(listener);

                    ad = mAppOpenAds.get(placementId);
                    if (ad == null) {
                        ad = new SplashAd(activity, placementId, adapter, defaultTimeout);
                        mAppOpenAds.put(placementId, ad);
                    }
                }
                // load runs outside the lock; its result returns through
                // AppOpenAdListenerAdapter.onAdLoaded or onAdError.
                ad.load();
            }
        });
    }

    /**
     * A container must have been set through setAppOpenAdContainer and must still be alive. That
     * check comes before the ad lookup, so a missing container reports INTERNAL_ERROR even when
     * the ad is loaded.
     */
    @Override
    public void showAppOpenAd(final @NonNull MaxAdapterResponseParameters parameters, final @Nullable Activity activity, final @NonNull MaxAppOpenAdapterListener listener) {
        log("showAppOpenAd");
        if (parameters == null) {
            log("showAppOpenAd: invalid parameters");
            listener.onAppOpenAdDisplayFailed(MaxAdapterError.BAD_REQUEST);
            return;
        }
        final String placementId = parameters.getThirdPartyAdPlacementId();
        if (placementId == null) {
            log("showAppOpenAd: invalid parameters");
            listener.onAppOpenAdDisplayFailed(MaxAdapterError.BAD_REQUEST);
            return;
        }
        ViewGroup containerView = null;
        // The static field is copied to a local so the null check and get() act on the same
        // reference.
        WeakReference<ViewGroup> weakReference = sAppOpenAdContainer;
        if (weakReference != null) {
            containerView = weakReference.get();
        }
        if (containerView == null) {
            log("showAppOpenAd: container is null");
            listener.onAppOpenAdDisplayFailed(MaxAdapterError.INTERNAL_ERROR);
            return;
        }
        AdGlobalSdk.setGDPRConsent(parameters.hasUserConsent());
        final SplashAd ad;
        synchronized (mAppOpenAds) {
            ad = mAppOpenAds.get(placementId);
        }
        if (ad == null) {
            log("showAppOpenAd: ad is null");
            listener.onAppOpenAdDisplayFailed(MaxAdapterError.INTERNAL_ERROR);
            return;
        }
        // The listener is not rebound here, so display, click and hide events go to the listener
        // set by the most recent loadAppOpenAd for this placement.
        if (ad.isAdLoaded()) {
            // A local copy is needed because the Runnable can capture only effectively final
            // variables.
            final ViewGroup finalContainerView = containerView;
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ad.show(finalContainerView);
                }
            });
        } else {
            log("showAppOpenAd: ad is not loaded");
            listener.onAppOpenAdDisplayFailed(MaxAdapterError.AD_NOT_READY);
        }
    }

    /**
     * Unlike the full-screen formats, this one also rejects a null activity and an empty placement
     * ID. A new BannerAdView is built on every call and is not stored in any map.
     */
    @Override
    public void loadAdViewAd(final MaxAdapterResponseParameters parameters,
                             final MaxAdFormat maxAdFormat,
                             final Activity activity,
                             final MaxAdViewAdapterListener listener) {
        log("loadAdViewAd");
        if (parameters == null || activity == null) {
            log("loadAdViewAd: invalid parameters");
            listener.onAdViewAdLoadFailed(MaxAdapterError.BAD_REQUEST);
            return;
        }
        final String placementId = parameters.getThirdPartyAdPlacementId();
        if (TextUtils.isEmpty(placementId)) {
            log("loadAdViewAd: invalid parameters");
            listener.onAdViewAdLoadFailed(MaxAdapterError.BAD_REQUEST);
            return;
        }

        final Bundle serverParameters = parameters.getServerParameters();
        // A missing server bundle counts as false, so the request is treated as a plain banner.
        final boolean isNative = serverParameters != null ? serverParameters.getBoolean("is_native", false) : false;

        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The native-ad rejection is delivered from the UI thread, not synchronously like
                // the checks above.
                if (isNative) {
                    // Native ad views are not supported
                    listener.onAdViewAdLoadFailed(MaxAdapterError.BAD_REQUEST);
                } else {
                    // For example, MREC maps to MEDIUM_RECTANGLE; see getBannerAdSize for the full
                    // mapping.
                    final AdSize adSize = getBannerAdSize(maxAdFormat);
                    log("loadAdViewAd: banner with size with:" + adSize.getWidth() + ",height:" + adSize.getHeight());
                    BannerAdView ad = new BannerAdView(activity);
                    ad.setPlaceId(placementId);
                    ad.setAdSize(adSize);
                    // The adapter keeps the view so it can hand it to MAX in onAdViewAdLoaded once
                    // the banner loads.
                    BannerListenerAdapter adapter = new BannerListenerAdapter(ad);
                    adapter.setListener(listener);
                    ad.setAdEventListener(adapter);
                    ad.loadAd();
                }
            }
        });
    }

    /**
     * BANNER, MREC and LEADER map to their matching sizes. Any other format, including null
     * (MaxAdFormat.BANNER.equals(null) is false), falls back to AdSize.BANNER.
     */
    private AdSize getBannerAdSize(final MaxAdFormat format) {
        if (MaxAdFormat.BANNER.equals(format)) {
            return AdSize.BANNER;
        } else if (MaxAdFormat.MREC.equals(format)) {
            return AdSize.MEDIUM_RECTANGLE;
        } else if (MaxAdFormat.LEADER.equals(format)) {
            return AdSize.LEADERBOARD;
        } else {
            return AdSize.BANNER;
        }
    }

    /**
     * Forwards SplashAd events to the current MAX listener: load becomes loaded, impression
     * becomes displayed, finish becomes hidden and click becomes clicked. Every callback is
     * dropped if setListener has not been called.
     */
    public class AppOpenAdListenerAdapter implements SplashAdListener {
        private MaxAppOpenAdapterListener mListener;

        @Override
        public void onAdLoaded() {
            log("AppOpen onAdLoaded");
            if (mListener != null) {
                mListener.onAppOpenAdLoaded();
            }
        }

        /**
         * Countdown ticks are only logged; MAX has no matching callback.
         */
        @Override
        public void onAdTick(long millisUntilFinished) {
            log("AppOpen onAdTick millisUntilFinished=" + millisUntilFinished);
        }

        @Override
        public void onAdFinish() {
            log("AppOpen onAdFinish");
            if (mListener != null) {
                mListener.onAppOpenAdHidden();
            }
        }

        @Override
        public void onAdClicked() {
            log("AppOpen onAdClicked");
            if (mListener != null) {
                mListener.onAppOpenAdClicked();
            }
        }

        /**
         * Every SDK error is reported to MAX as a load failure. A null error maps to plain
         * NO_FILL; otherwise a NO_FILL error is built carrying the SDK's own code and message, so
         * both appear in MAX's reporting.
         */
        @Override
        public void onAdError(SplashAdError error) {
            String message = "unknown";
            if (error != null) {
                message = error.getErrorMessage();
            }
            log("AppOpen onAdError error=" + message);
            if (mListener != null) {
                MaxAdapterError adapterError = null;
                if (error == null) {
                    adapterError = MaxAdapterError.NO_FILL;
                } else {
                    adapterError = new MaxAdapterError(MaxAdapterError.NO_FILL, error.getErrorCode(), error.getErrorMessage());
                }
                mListener.onAppOpenAdLoadFailed(adapterError);
            }
        }

        /**
         * The impression callback is used as the displayed signal for MAX.
         */
        @Override
        public void onLoggingImpression() {
            log("AppOpen onLoggingImpression");
            if (mListener != null) {
                mListener.onAppOpenAdDisplayed();
            }
        }

        public void setListener(MaxAppOpenAdapterListener listener) {
            mListener = listener;
        }
    }

    /**
     * Forwards RewardedVideoAd events to the current MAX rewarded listener. Like the other
     * adapters, one instance per placement is reused across loads and shows, with setListener
     * choosing the receiver.
     */
    public class RvListenerAdapter implements RewardedVideoAdListener {
        private MaxRewardedAdapterListener mListener;

        @Override
        public void onAdLoaded() {
            log("Rewarded onAdLoaded");
            if (mListener != null) {
                mListener.onRewardedAdLoaded();
            }
        }

        @Override
        public void onAdClosed() {
            log("Rewarded onAdClosed");
            if (mListener != null) {
                mListener.onRewardedAdHidden();
            }
        }

        @Override
        public void onAdClicked() {
            log("Rewarded onAdClicked");
            if (mListener != null) {
                mListener.onRewardedAdClicked();
            }
        }

        /**
         * The reward is granted before the video-completed event, in that order, on the same
         * callback. The reward value comes from the base class's getReward.
         */
        @Override
        public void onRewardedVideoCompleted() {
            log("Rewarded onRewardedVideoCompleted");
            if (mListener != null) {
                final MaxReward reward = getReward();
                mListener.onUserRewarded(reward);
                mListener.onRewardedAdVideoCompleted();
            }
        }

        /**
         * Errors map to NO_FILL exactly as in AppOpenAdListenerAdapter.onAdError, and they are
         * reported as load failures.
         */
        @Override
        public void onError(NativeAdError error) {
            String message = "unknown";
            if (error != null) {
                message = error.getErrorMessage();
            }
            log("Rewarded onError error=" + message);
            if (mListener != null) {
                MaxAdapterError adapterError = null;
                if (error == null) {
                    adapterError = MaxAdapterError.NO_FILL;
                } else {
                    adapterError = new MaxAdapterError(MaxAdapterError.NO_FILL, error.getErrorCode(), error.getErrorMessage());
                }
                mListener.onRewardedAdLoadFailed(adapterError);
            }
        }

        /**
         * One impression callback produces two MAX events: displayed, then video started.
         */
        @Override
        public void onLoggingImpression() {
            log("Rewarded onLoggingImpression");
            if (mListener != null) {
                mListener.onRewardedAdDisplayed();
                mListener.onRewardedAdVideoStarted();
            }
        }

        public void setListener(MaxRewardedAdapterListener listener) {
            mListener = listener;
        }
    }

    /**
     * Forwards InterstitialAd events to the current MAX interstitial listener, with the same
     * null-listener guard and error mapping as the other adapters.
     */
    public class IsListenerAdapter implements InterstitialAdListener {
        private MaxInterstitialAdapterListener mListener;

        @Override
        public void onAdLoaded() {
            log("Interstitial onAdLoaded");
            if (mListener != null) {
                mListener.onInterstitialAdLoaded();
            }
        }

        @Override
        public void onAdClosed() {
            log("Interstitial onAdClosed");
            if (mListener != null) {
                mListener.onInterstitialAdHidden();
            }
        }

        @Override
        public void onAdClicked() {
            log("Interstitial onAdClicked");
            if (mListener != null) {
                mListener.onInterstitialAdClicked();
            }
        }

        /**
         * A null error becomes plain NO_FILL; otherwise the SDK code and message are wrapped in a
         * NO_FILL MaxAdapterError.
         */
        @Override
        public void onAdError(InterstitialAdError error) {
            String message = "unknown";
            if (error != null) {
                message = error.getErrorMessage();
            }
            log("Interstitial onAdError error=" + message);
            if (mListener != null) {
                MaxAdapterError adapterError = null;
                if (error == null) {
                    adapterError = MaxAdapterError.NO_FILL;
                } else {
                    adapterError = new MaxAdapterError(MaxAdapterError.NO_FILL, error.getErrorCode(), error.getErrorMessage());
                }
                mListener.onInterstitialAdLoadFailed(adapterError);
            }
        }

        @Override
        public void onLoggingImpression() {
            log("Interstitial onLoggingImpression");
            if (mListener != null) {
                mListener.onInterstitialAdDisplayed();
            }
        }

        public void setListener(MaxInterstitialAdapterListener listener) {
            mListener = listener;
        }
    }

    /**
     * Unlike the full-screen adapters, a new instance is created for each banner load, bound to
     * that single BannerAdView.
     */
    public class BannerListenerAdapter implements BannerAdListener {
        private MaxAdViewAdapterListener mListener;

        private final BannerAdView mAdView;


        public BannerListenerAdapter(final BannerAdView adView) {
            mAdView = adView;
        }

        /**
         * The reported width and height are only logged; MAX receives the view itself as the
         * loaded ad.
         */
        @Override
        public void onAdLoaded(int width, int height) {
            log("Banner onAdLoaded " + width + " " + height);
            if (mListener != null) {
                mListener.onAdViewAdLoaded(mAdView);
            }
        }

        @Override
        public void onAdClosed() {
            log("Banner onAdClosed");
            if (mListener != null) {
                mListener.onAdViewAdHidden();
            }
        }

        @Override
        public void onAdClicked() {
            log("Banner onAdClicked");
            if (mListener != null) {
                mListener.onAdViewAdClicked();
            }
        }

        /**
         * Errors are reported as load failures with the same NO_FILL wrapping used by the other
         * adapters.
         */
        @Override
        public void onAdError(BannerAdError error) {
            String message = "unknown";
            if (error != null) {
                message = error.getErrorMessage();
            }
            log("Banner onAdError error=" + message);
            if (mListener != null) {
                MaxAdapterError adapterError = null;
                if (error == null) {
                    adapterError = MaxAdapterError.NO_FILL;
                } else {
                    adapterError = new MaxAdapterError(MaxAdapterError.NO_FILL, error.getErrorCode(), error.getErrorMessage());
                }
                mListener.onAdViewAdLoadFailed(adapterError);
            }
        }

        @Override
        public void onLoggingImpression() {
            log("Banner onLoggingImpression");
            if (mListener != null) {
                mListener.onAdViewAdDisplayed();
            }
        }

        public void setListener(MaxAdViewAdapterListener listener) {
            mListener = listener;
        }
    }

    /**
     * Every adapter message goes to the base class's logging and, once openLog has run, also to
     * logcat under the adapter tag.
     */
    @Override
    public void log(String message) {
        super.log(message);
        adapterLogD(message);
    }
}

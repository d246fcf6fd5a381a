/*
 * Drives the main activity's splash overlay, start ads, in-app web pages and lifecycle forwarding
 * to the ad and service adapters reached through ServiceHub. init must run first: it stores the
 * activity and listeners, starts the SDK host and schedules timed start-up work as messages on a
 * main-looper handler. The same handler also shows and hides the splash image and shows queued
 * ads. showAd and showStartAd use the elapsed time and resource flags to decide whether a start ad
 * is due, then show the splash image and either call the ad manager at once or queue message 1004.
 * The splash image is hidden again through message 1003 when an ad fails to show or a full-screen
 * ad ends.
 */
package app.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

import androidx.annotation.DrawableRes;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.nf.ad.AdBase;
import com.nf.ad.AdParam;
import com.nf.adapter.BaseAdapter;
import com.nf.common.lib.R;
import com.nf.notification.NFNotification;
import com.nf.service.NFLifecycleObserver;

import nf.manager.VersionLogger;
import nf.analytics.AdEventAdapter;
import callback.MessageListener;
import callback.ObjectCallback;
import callback.StateListener;
import app.core.ServiceHub;
import app.util.AppUtils;
import app.util.Bootstrap;
import app.util.Logger;
import app.util.StringUtils;
import app.util.SystemProperties;
import app.permission.PermissionHelper;
import app.nf.location.ui.WebViewDialog;
import app.nf.location.ui.dialog.DialogHelper;
import app.json.EventListener;
import shared.json.core.JsonUtils;

public class MainController extends VersionLogger {
    public Activity activity;
    public View splashView;
    public WebViewDialog webPage;
    /**
     * Set once the image resource has been loaded into splashImage, by initSplash or
     * showSplashImage, so later shows do not load it again.
     */
    public boolean splashImageShown;//闪屏图片是否展示
    /**
     * A value of 0 makes initSplash skip loading, so the image stays empty until showSplashImage
     * sets it.
     */
    @DrawableRes
    public int splashResId;//闪屏图片id
    public ImageView splashImage = null;
    public ObjectCallback listener;
    public MessageListener messageListener;
    /**
     * Master switch for start ads; while false, showAd and showStartAd show nothing.
     */
    public boolean enabled = true;
    /**
     * True from openUrlFallback until the next onResume or a failed browser start; showAd shows no
     * ad in the meantime.
     */
    public boolean webOpened = false;
    /**
     * Set by init only when string resource a is non-empty; showStartAd requires it even when it
     * would use place b.
     */
    public boolean startAdConfigured = false;
    /**
     * Copied from bool resources a and d in init; nothing in this class reads them.
     */
    public boolean showFlagOne = false;
    public boolean showFlagTwo = false;
    /**
     * 1 at start and after onResume, 2 after onPause, 3 after onStop.
     */
    public int lifeState = 1;
    public final NFLifecycleObserver lifecycleObserver = new NFLifecycleObserver();
    /**
     * Runs on the main looper, so every case may touch views; the what value picks the action.
     * init posts 1000, 1008, 6000, 6300 and 6100, and 6401 on a push launch; 1002 and 1003 show or
     * hide the splash image; 1004 carries an AdParam to show.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6200:
                    ServiceHub.getAdSdkHost().startExtraTasks();
                    break;
                case 6100:
                    ServiceHub.getAdSdkHost().startLateTasks();
                    break;
                case 6300:
                    ServiceHub.getAdSdkHost().startPendingTasks();
                    break;
                // Posted by init when the launch intent carries a push message id; the push data
                // goes to the adapter only if it is registered.
                case 6401:
                    BaseAdapter ad = ServiceHub.getAdSdkHost().getAdapter("nf_fcm_lib");
                    if (ad != null) {
                        ad.handlePushData(true);
                    }
                    break;
                case 1000:
                    ServiceHub.getAdSdkHost().startEarlyTasks();
                    break;
                case 1008:
                    ServiceHub.getInstallationService().start();
                    break;
                case 6000:
                    ServiceHub.getAdSdkHost().startDeferredTasks();
                    break;
                case 1002:
                    setSplashVisible(true);
                    break;
                case 1003:
                    setSplashVisible(false);
                    break;
                // showStartAd sets type 15 when the nf_star_favor_splash adapter exists, and that
                // adapter is signalled by a notification instead of the ad manager. A failed
                // config ad hides the splash image after 500 ms so it does not stay up. The
                // AdParam is recycled after either branch.
                case 1004://立即展示广告
                    AdParam adParam = (AdParam) msg.obj;
                    if (adParam.mType == 15) {
                        NFNotification.PushData("StarFavorSplash", "ShowAd", null);
                    } else if (!ServiceHub.getAdManager().ShowConfigAd(adParam)) {
                        hideSplashAfter(500);
                    }
                    adParam.Recycle();
                    break;
                // These two codes go only to the message adapter and return before the default
                // path, so messageListener never sees them.
                case 6602:
                case 6603:
                    BaseAdapter baseAdapter = ServiceHub.getAdSdkHost().getMessageAdapter();
                    if (baseAdapter != null) {
                        baseAdapter.myHandleMessage(msg);
                    }
                    return;
                // Any other what value goes first to the activity's messageListener, then to the
                // nf_ad_lib ad base.
                default:
                    if (messageListener != null) {
                        messageListener.onMessage(msg);
                    }
                    AdBase adLib = ServiceHub.getAdSdkHost().getAdBase("nf_ad_lib");
                    if (adLib != null) {
                        adLib.myHandleMessage(msg);
                    }
                    break;
            }
        }
    };
    public boolean permissionRequestPending = false;
    /**
     * Lets full-screen ads skip the cooldown and new-user rules.
     */
    public boolean skipAdLimits = false;
    public boolean fullScreenAdShowing = false;
    /**
     * Running total kept by addShowCount; nothing in this class resets it.
     */
    public int showCount = 0;
    public boolean privacyAccepted = false;
    public boolean locationChecked = false;

    /**
     * The threshold is 1000 ms unless the remote value lock_screen_time_double, in seconds, is
     * non-zero. For example, 2.5 gives 2500 ms, so an elapsed 2000 returns false and 2500 returns
     * true. The cast drops fractions of a millisecond.
     */
    public boolean isTimeoutReached(long passedTime) {
        long thresholdMs = 1000;
        double lockScreenSeconds = AdEventAdapter.getDouble("lock_screen_time_double");
        if (lockScreenSeconds != 0) {
            thresholdMs = (long) (lockScreenSeconds * 1000);
        }
        return passedTime >= thresholdMs;
    }

    public Activity GetActivity() {
        return activity;
    }

    /**
     * This method and both senders do nothing when the handler is null.
     */
    public void cancelMessage(int what) {
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    public void sendDelayed(int what, long delayed) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delayed);
        }
    }

    public void sendMessageDelayed(Message msg, long delayed) {
        if (handler != null) {
            handler.sendMessageDelayed(msg, delayed);
        }
    }

    public void setSplashEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Checks splashImage when called, then posts showSplashImage to the UI thread because views
     * may only be touched there; when already on the UI thread it runs at once.
     */
    public void showSplashImageOnUiThread() {
        if (splashImage != null) {
            activity.runOnUiThread(this::showSplashImage);
        }
    }

    /**
     * Does nothing unless enabled is set and startAdConfigured is set (init sets it when string a is
     * non-empty). When bool b is set, this uses place b with type 7; otherwise it uses place a
     * with type 14. Type becomes 15 when the star favor splash adapter exists. Nothing happens
     * before the timeout. The ad is shown later through message 1004 after 800 ms, not directly.
     */
    public void showStartAd(int type, long elapsedMs) {
        if (!enabled) {
            return;
        }

        if (!startAdConfigured) {
            return;
        }

        boolean isTimeout = isTimeoutReached(elapsedMs);
        // Place b with type 7 is the default; bool b false switches to place a with type 14.
        int adType = 7;
        String placeId = Bootstrap.getString(R.string.b);
        if (!Bootstrap.getBool(R.bool.b)) {
            adType = 14;
            placeId = Bootstrap.getString(R.string.a);
        }

        if (isTimeout) {
            showSplashImageOnUiThread();//显示闪屏图片

            if (ServiceHub.getAdSdkHost().getAdapter("nf_star_favor_splash") != null) {
                adType = 15;
            }

            AdParam adParam = AdParam.Create();
            adParam.mCpPlaceId = placeId;
            adParam.mType = adType;
            adParam.mValue = 0;
            // Queued rather than shown directly: the 800 ms gap lets the posted splash image
            // appear first, and the handler's 1004 case recycles the AdParam.
            sendMessageWhat(1004, adParam, 800);
        }
    }

    public boolean hasPermission(String permission) {
        return PermissionHelper.hasPermission(activity, permission);
    }

    private void hideSplash() {
        if (splashView != null) {
            splashView.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility is read when this is called, not when message 1003 runs; repeated calls queue
     * more 1003 messages, each of which only hides again.
     */
    public void hideSplashAfter(long millis) {
        if (splashImage != null && splashImage.getVisibility() == View.VISIBLE) {//如果已经关闭，则忽略新的关闭请求
            sendDelayed(1003, millis);
        }
    }

    /**
     * Returns early when ads are removed or no nf_ad_lib ad base exists. Past those checks,
     * listener.onValue(null) is always called at the end, even when enabled is false or a web page
     * is open.
     */
    public void showAd(long pastTime) {
        if (ServiceHub.getPrefs().isAdRemoved()) {
            Logger.debug("nf_common_lib", "检查到去广告状态");
            return;
        }

        AdBase adapter = ServiceHub.getAdSdkHost().getAdBase("nf_ad_lib");
        if (adapter == null) {
            return;
        }

        if (enabled && !webOpened) {
            // With bool b set, the place b ad is shown at once, without showStartAd's 800 ms queue
            // or its type 15 switch; a failed show hides the splash image after 500 ms.
            if (Bootstrap.getBool(R.bool.b)) {
                if (isTimeoutReached(pastTime)) {
                    showSplashImageOnUiThread();//显示闪屏图片
                    AdParam adParam = AdParam.Create();
                    adParam.mCpPlaceId = Bootstrap.getString(R.string.b);
                    adParam.mType = 7;
                    adParam.mValue = 0;
                    if (!ServiceHub.getAdManager().ShowConfigAd(adParam)) {
                        hideSplashAfter(500);
                    }
                    adParam.Recycle();
                }
            } else {
                showStartAd(2, pastTime);
            }
        }

        if (listener != null) {
            listener.onValue(null);
        }
    }

    public boolean isPermissionRequestPending() {
        return permissionRequestPending;
    }

    /**
     * When a full-screen ad ends, the splash image (shown for the start ad) goes as well.
     */
    public void setFullScreenAdShowing(boolean showing) {
        fullScreenAdShowing = showing;
        if (!showing) {
            hideSplashAfter(500);
        }
    }

    /**
     * Counts the interstitial shows (closed or failed to show) of this run.
     */
    public void addShowCount(int count) {
        showCount += count;
    }

    public void onPrivacyAccepted() {
        privacyAccepted = true;
    }

    public void onLocationChecked() {
        locationChecked = true;
    }

    /**
     * The app's external files directory, or its internal one when no external storage is there.
     */
    public String getShareFilePath() {
        File dir = activity.getExternalFilesDir(null);
        return (dir != null ? dir : activity.getFilesDir()).getAbsolutePath();
    }

    public String getChannel() {
        return Bootstrap.getChannel();
    }

    /**
     * Before init has set activity this does nothing; otherwise the overlay is hidden on the UI
     * thread.
     */
    public void  hideSplashView() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(this::hideSplash);
    }

    /**
     * webPage is reused until its onHide clears it. The next call after that fetches a fresh one.
     */
    private void openPage(String url) {
        if (webPage == null) {
            webPage = ServiceHub.createWebViewDialog();
        }

        webPage.show(activity, url, new StateListener() {
            @Override
            public void onHide() {
                webPage = null;
            }

            @Override
            public void onShow() {
            }
        });
    }

    /**
     * Looks up button m on every call; if the layout lacks it, nothing happens.
     */
    private void setSkipButtonVisible(boolean visible) {
        Button skipButton = activity.findViewById(R.id.m);
        if (skipButton != null) {
            if (visible) {
                skipButton.setVisibility(View.VISIBLE);
            } else {
                skipButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The first call inflates layout b and adds it full-screen over the activity content; later
     * calls only make it visible again. If inflation returns null, the next call tries again.
     */
    private void showSplash() {
        if (splashView == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            LayoutInflater inflater = LayoutInflater.from(activity);
            splashView = inflater.inflate(R.layout.b, null);
            if (splashView != null) {
                activity.addContentView(splashView, lp);
            }
        } else {
            splashView.setVisibility(View.VISIBLE);
        }
    }

    private void openBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(browserIntent);
    }

    /**
     * Loads splashResId only if initSplash has not already done so, then makes the image visible
     * the same way message 1002 does.
     */
    private void showSplashImage() {
        if (!splashImageShown) {
            splashImageShown = true;
            splashImage.setImageResource(splashResId);
        }
        setSplashVisible(true);
    }
    /**
     * Request code 99007 also goes to nf_google_play_core_lib; every result, 99007 included,
     * reaches nf_google_play_games_lib.
     */
    public void onThirdPartyResult(int requestCode, int resultCode, Intent data) {
        Logger.info("nf_common_lib","OnActivityResult requestCode:", Logger.str(requestCode), ";resultCode:", Logger.str(resultCode));
        if (requestCode == 99007) {
            BaseAdapter adapter = ServiceHub.getAdSdkHost().getAdapter("nf_google_play_core_lib");

            if (adapter != null) {
                adapter.onActivityResult(requestCode, resultCode, data);
            }
        }

        BaseAdapter adapter = ServiceHub.getAdSdkHost().getAdapter("nf_google_play_games_lib");

        if (adapter != null) {
            adapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The system property turns logging on and logs the library version name; otherwise logging is
     * switched off, overriding what init set from bool c.
     */
    public void initLogging() {
        if (SystemProperties.getBoolean("debug.nf.show.app.logcat")) {
            Logger.setLogEnabled(true);
            LogVersionName("nf_common_lib", "com.nf.common.lib.BuildConfig");
        } else {
            Logger.setLogEnabled(false);
        }
    }

    /**
     * Most other methods rely on the activity stored here. Bool c can only turn logging on;
     * initLogging then runs only when the SDK host has not configured logging, and it may turn
     * logging off again.
     */
    public void init(Activity activity, MessageListener messageListener, ObjectCallback listener) {
        this.activity = activity;
        this.messageListener = messageListener;
        this.listener = listener;

        if (!Logger.isLogEnabled()) {
            Logger.setLogEnabled(Bootstrap.getBool(R.bool.c));
        }

        AppUtils.init(this.activity.getApplication());
        Bootstrap.init(this.activity.getApplication());
        ServiceHub.getAdSdkHost().init(this.activity);
        ServiceHub.getEventTracker().recordFirstOpen();

        if(!ServiceHub.getAdSdkHost().isLogConfigured()) {
            initLogging();
        }

        // Start-up work is staggered: 1000 at 1 s, 1008 at 1.5 s, 6000 at 2 s, 6300 at 2.5 s and
        // 6100 at 3 s, each handled by the handler above.
        sendDelayed(1000, 1000);
        sendDelayed(1008, 1500);
        sendDelayed(6000, 2000);
        sendDelayed(6100, 3000);
        sendDelayed(6300, 2500);
        if (!StringUtils.isEmpty(Bootstrap.getString(R.string.a))) {
            startAdConfigured = true;
        }

        // A launch from a push message carries google.message_id in its extras; the push data is
        // then handled after 1 s through message 6401.
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("google.message_id")) {
                sendDelayed(6401, 1000);
            }
        }

        showFlagOne = Bootstrap.getBool(R.bool.a);
        showFlagTwo = Bootstrap.getBool(R.bool.d);

        // The same observer each time, so a repeated init does not add a second one.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * Any exception from the ad base shutdown is caught and reported as a LogException
     * notification, so it never leaves this method.
     */
    public void onDestroyed() {
        try {
            Logger.info("app onDestroy");
            AdBase ad = ServiceHub.getAdSdkHost().getAdBase("nf_ad_lib");
            if (ad != null) {
                ad.onDestroy();
            }
            NFNotification.PushData("Firebase_Data_Log", "LogNormal", "ActivityService OnDestroy");
        } catch (Exception e) {
            NFNotification.PushData("Firebase_Data_Log", "LogException", e);
        }
    }

    public void onNewIntent(Intent intent) {
        BaseAdapter ad = ServiceHub.getAdSdkHost().getAdapter("nf_fcm_lib");
        if (ad != null) {
            ad.onNewIntent(intent);
        }
    }

    public void onPause() {
        lifeState = 2;
        AdBase ads = ServiceHub.getAdSdkHost().getAdBase("nf_ad_lib");
        if (ads != null) {
            ads.onPause();
        }
        ServiceHub.getEventTracker().pauseTracking();
        BaseAdapter adapter = ServiceHub.getAdSdkHost().getAdapter("nf_star_favor_splash");
        if (adapter != null) {
            adapter.onPause();
        }
    }

    public void onResume() {
        lifeState = 1;
        AdBase ads = ServiceHub.getAdSdkHost().getAdBase("nf_ad_lib");
        if (ads != null) {
            ads.onResume();
        }
        ServiceHub.getEventTracker().resumeTracking();

        // Clearing webOpened on return from the external browser lets showAd show ads again.
        if (webOpened) {
            webOpened = false;
        }

        BaseAdapter adapter = ServiceHub.getAdSdkHost().getAdapter("nf_google_play_games_lib");
        if (adapter != null) {
            adapter.onResume();
        }

        adapter = ServiceHub.getAdSdkHost().getAdapter("nf_star_favor_splash");
        if (adapter != null) {
            adapter.onResume();
        }
    }

    public void onStop() {
        lifeState = 3;
    }

    /**
     * Opens the in-app page on the UI thread; openUrlFallback is the external-browser path.
     */
    public void openUrl(String url) {
        try {
            activity.runOnUiThread(() -> openPage(url));
        } catch (ActivityNotFoundException ex) {
            Logger.error("Open WebView  url error");
            openUrlFallback(url);
        }
    }

    /**
     * Adds layout d over the content, finds image i, crops it to fill, and loads splashResId now
     * when it is set, marking the image as shown. Whatever happens, the image ends GONE, so it
     * appears only through message 1002 or showSplashImage; an inflation error is logged.
     */
    public void initSplash() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        LayoutInflater inflater = LayoutInflater.from(activity);
        try {
            View v = inflater.inflate(R.layout.d, null);

            if (v != null) {
                activity.addContentView(v, lp);
                splashImage = activity.findViewById(R.id.i);
                if (splashImage != null) {
                    splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                if (splashResId != 0 && splashImage != null) {
                    splashImageShown = true;
                    splashImage.setImageResource(splashResId);
                }
            }
        } catch (Exception ex) {
            Logger.error("nf_common_lib", "set main activity error:" + ex.getMessage());
        }

        if (splashImage != null) {
            splashImage.setVisibility(View.GONE);
        }
    }

    /**
     * Message.obtain takes a message from the platform pool; the handler receives it with what and
     * obj after the delay.
     */
    public void sendMessageWhat(int what, Object obj, long delay) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        sendMessageDelayed(msg, delay);
    }

    /**
     * The skip button is changed only while logging is enabled.
     */
    public void setSkipButton(boolean flag) {
        if (Logger.isLogEnabled()) {
            activity.runOnUiThread(() -> setSkipButtonVisible(flag));
        }
    }

    public void setPermissionRequestPending(boolean set) {
        this.permissionRequestPending = set;
    }

    /**
     * Touches a view, so it must run on the UI thread; the handler's 1002 and 1003 cases call it
     * on the main looper.
     */
    public void setSplashVisible(boolean visible) {
        if (splashImage != null) {
            if (visible) {
                Logger.debug("nf_common_lib", "Show ImageView");
                splashImage.setVisibility(View.VISIBLE);
            } else {
                Logger.debug("nf_common_lib", "Close ImageView");
                splashImage.setVisibility(View.GONE);
            }
        }
    }

    public void showSplashView() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(this::showSplash);
    }

    /**
     * webOpened is set before the browser starts so showAd skips ads while the user is away; a
     * failed start clears it again.
     */
    public void openUrlFallback(String url) {
        webOpened = true;
        // the browser is started on the UI thread, so a missing handler is caught there
        activity.runOnUiThread(() -> {
            try {
                openBrowser(url);
            } catch (ActivityNotFoundException ex) {
                webOpened = false;
                Logger.error("goto url error");
            }
        });
    }

    public void runUpdate() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkUpdateInfo();
            }
        });
    }

    /**
     * Reads the remote JSON in app_update_info and builds a dialog from it. Title and content
     * become the title and message, sureBtnTitle the negative text and cancelTitle the positive
     * text, and forceUpdate chooses a single button. The dialog dismisses on the positive button
     * only. Missing or invalid JSON is logged and no dialog is shown.
     */
    public final void checkUpdateInfo() {
        final String val = AdEventAdapter.getString("app_update_info");
        try {
            EventListener jdata = JsonUtils.parseJson(val);
            final String url = jdata.getString("url");
            DialogHelper.DialogParams params = new DialogHelper.DialogParams().setTitle(jdata.getString("title")).setMessage(jdata.getString("content"))
                    .setContext(activity).setNegativeText(jdata.getString("sureBtnTitle")).setPositiveText(jdata.getString("cancelTitle"))
                    .setSingleButton(jdata.getBoolean("forceUpdate")).setDismissOnPositive(Boolean.TRUE).setDismissOnNegative(Boolean.FALSE)
                    .setListener(new StateListener() {
                        // When the dialog hides and url is non-empty, the game manager opens the
                        // url in a browser.
                        @Override
                        public void onHide() {
                            if (!TextUtils.isEmpty(url)) {
                                ServiceHub.getGameManager().openUrlFallback(url);
                            }
                        }

                        @Override
                        public void onShow() {
                        }
                    });

            DialogHelper.showDialog(params);
        } catch (Exception ex) {
            Logger.error("app upgrade info is error");
        }
    }
}

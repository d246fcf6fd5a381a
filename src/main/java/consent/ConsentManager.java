/*
 * Drives a consent (CMP) flow as an ad adapter registered with the ad SDK host. showAd starts a
 * request, and checkConsentStatus then reports an existing decision, shows a form already loaded,
 * or fetches consent info; the form result marks the adapter dismissed and ready once ads may be
 * requested. Results go to one ResultCallback: 0 means loaded or already granted, 1 means not
 * granted, failed, timed out or retry pending, and 3 means ads allowed after the form. Failures
 * and closeAd schedule a reload after 60 seconds with requestType 1 and no callback.
 */
package consent;

import android.app.Activity;
import android.app.Application;

import app.AdAdapter;
import app.core.ServiceHub;
import callback.ResultCallback;
import game.lib.ads.privacy.ConsentInfo;
import game.lib.ads.privacy.ConsentError;
import game.lib.ads.privacy.ConsentPlatform;
import game.lib.ads.privacy.ConsentRequest;
import app.util.AppUtils;
import app.util.Logger;
import app.util.ThreadUtil;

public class ConsentManager extends AdAdapter {

    //google cmp
    private static final String TAG = "nf_google_cmp_lib";
    /**
     * Created lazily by getInstance, which also registers it with the ad SDK host under TAG; a
     * directly constructed instance is not registered.
     */
    public static ConsentManager instance;
    public Application application;

    /**
     * 0 adds a 3-second timeout to the load; 1, set by the timeout and retry paths, keeps
     * onLoadSuccess from showing the form; other values show it without a timeout.
     */
    public int requestType;
    public ConsentInfo consentInfo;
    /**
     * Set when a load is scheduled and cleared only by scheduleLoad before it reschedules; while
     * set, checkConsentStatus answers 1 instead of loading.
     */
    public boolean loadPending;
    /**
     * Set when a form show starts and cleared by onFormDismissed or closeAd; while set,
     * checkConsentStatus returns early.
     */
    public boolean formShowing;
    public ResultCallback callback = null;
    /**
     * Set by showAd and cleared when the check or load finishes, so overlapping showAd calls are
     * dropped until then.
     */
    public boolean requesting = false;

    public ConsentManager() {
        LogVersionName("nf_google_cmp_lib", "com.nf.google.cmp.BuildConfig");
    }

    /**
     * These static helpers let the anonymous Runnables below read and change this instance's
     * fields.
     */
    public static void loadAndShowFormTask(ConsentManager manager) {
        manager.loadAndShowForm();
    }

    public static boolean isRequesting(ConsentManager manager) {
        return manager.requesting;
    }

    public static int setRequestType(ConsentManager manager, int requestType) {
        manager.requestType = requestType;
        return requestType;
    }

    public static ResultCallback getCallback(ConsentManager manager) {
        return manager.callback;
    }

    public static ResultCallback setCallback(ConsentManager manager, ResultCallback callback) {
        manager.callback = callback;
        return callback;
    }

    public static void requestConsentInfoUpdateTask(ConsentManager manager) {
        manager.requestConsentInfoUpdate();
    }

    static public ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
            ServiceHub.getAdSdkHost().addAdapter(TAG, instance);
        }

        return instance;
    }

    /**
     * formRequired was captured before the form loaded. The callback gets 3 when ads can be
     * requested, otherwise 1, and formShowing is cleared last.
     */
    private void onFormDismissed(boolean formRequired, ConsentError e) {
        if (e != null) {
            Logger.info(TAG, "CMP show fail");
            // A show error queues a fresh consent info load in 60 seconds, replacing any pending
            // one.
            scheduleLoad(60 * 1000L);
            Logger.error(TAG, e.getErrorCode() + ",e:" + e.getMessage());
        }
        //弹窗是否触发
        if (formRequired) {
            AppUtils.trackEvent("cmp_pop_show", e != null ? "show_fail" : "show_success");
        } else {
            AppUtils.trackEvent("cmp_pop_show", "not_request");
        }
        //获取弹窗状态
        switch (consentInfo.getConsentStatus()) {
            case 0:
                //弹窗状态：未知
                AppUtils.trackEvent("cmp_pop_status", "unknown");
                break;
            case 1:
                //弹窗状态：不需要请求
                AppUtils.trackEvent("cmp_pop_status", "not_required");
                break;
            case 2:
                //弹窗状态：需要请求
                AppUtils.trackEvent("cmp_pop_status", "request");
                break;
            case 3:
                //弹窗状态：已授权
                AppUtils.trackEvent("cmp_pop_status", "obtained");
                break;
        }

        if( ServiceHub.getConfigProvider() != null ){
            ServiceHub.getConfigProvider().onConsentFinished();
        }

        if (consentInfo.canRequestAds()) {
            // dismissed makes canShow true and lets later checks answer 0 without loading.
            dismissed = true;
            ready = true;

            if (callback != null) {
                callback.onCallBack(3, null);
            }

        } else{
            if (callback != null) {
                callback.onCallBack(1, null);
            }
        }

        formShowing = false;
    }

    /**
     * The callback gets 0 and showing is set. With requestType 1, used by the timeout and retry
     * paths, the form is not shown here; otherwise formShowing holds until the form closes.
     */
    private void onLoadSuccess() {
        Logger.info(TAG, "CMP load Success");
        if (callback != null) {
            callback.onCallBack(0, null);
        }

        //记录弹窗已经请求成功了
        showing = true;
        // requesting is cleared before the form shows, so a new showAd can start meanwhile; its
        // check then returns early on formShowing.
        requesting = false;

        //已经在后台 load成功,不展示
        if (requestType != 1) {
            formShowing = true;
            loadAndShowForm();
        }
    }

    private void onLoadFailure(ConsentError e) {
        Logger.info(TAG, "CMP load fail");
        //弹窗请求状态：数据请求失败
        AppUtils.trackEvent("cmp_pop_show", "update_fail");
        requesting = false;
        if (callback != null) {
            callback.onCallBack(1, null);
        }

        if( ServiceHub.getConfigProvider() != null ) {
            ServiceHub.getConfigProvider().onConsentFinished();
        }

        Logger.error(TAG, e.getMessage());
        // The retry runs in 60 seconds as a background load with requestType 1 and no callback.
        scheduleLoad(60 * 1000L);
    }

    @Override
    public boolean canShow() {
        return dismissed;
    }

    @Override
    public void showAd(Activity activity, int requestMode, ResultCallback callback) {

        // A call made while a request is in flight is dropped without calling its callback.
        if (requesting) {
            Logger.info(TAG, "上次请求load没有结束");
            return;
        }
        //先重置之前已经赋值的变量，再赋值
        resetState();

        requesting = true;
        mActivity = activity;
        application = activity.getApplication();
        this.callback = callback;
        requestType = requestMode;
        //弹窗请求状态：首次流程
        int firstFlowDone = AppUtils.getInt("cmp_first_flow", 0);
        if (firstFlowDone == 0) {
            AppUtils.putInt("cmp_first_flow", 1);
        }
        AppUtils.trackEvent("cmp_pop_source", firstFlowDone == 0 ? "first_flow" : "next_flow");
        checkConsentStatus();
    }

    @Override
    public void closeAd() {
        Logger.info(TAG, "CMP 注销");
        ready = false;
        dismissed = false;//注销后重置
        showing = false;
        formShowing = false;//展示时置为true ，关闭时置为false
        if( consentInfo != null ) {
            consentInfo.reset();
        }
        // Example: after closeAd, the 60-second reload has requestType 1, so onLoadSuccess only
        // sets showing; the next showAd then finds showing set and shows the form directly.
        scheduleLoad(60 * 1000L);
    }

    public final void loadAndShowForm() {
        // consentInfo is set by checkConsentStatus, so this needs showAd to have run first.
        boolean formRequired = consentInfo.getConsentStatus() == 2;

        ConsentPlatform.loadAndShowFormIfRequired(mActivity, (ConsentError e) -> {
            onFormDismissed(formRequired, e);
        });
    }

    public final void showFormOnUiThread() {
        // Set before posting, so a showAd arriving before the Runnable runs returns early in
        // checkConsentStatus.
        formShowing = true;
        Logger.info(TAG, "loadShowForm");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadAndShowFormTask(ConsentManager.this);
            }
        });

    }

    public void resetState() {
        // Only the per-request callback and activity are cleared; dismissed, showing and
        // formShowing survive between calls.
        callback = null;
        mActivity = null;
    }

    public final void requestConsentInfoUpdate() {
        ConsentRequest params = new ConsentRequest.Builder()
                .setTagForUnderAge(false)
                .build();
        //首次流程：3秒之后仍在请求则视为超时
        if (requestType == 0) {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //3秒后仍在请求中，按超时处理
                    if (isRequesting(ConsentManager.this)) {
                        Logger.info(TAG, "CMP load time out");
                        //弹窗请求状态：超时
                        AppUtils.trackEvent("cmp_pop_show", "time_out");
                        if( ServiceHub.getConfigProvider() != null ) {
                            ServiceHub.getConfigProvider().onConsentFinished();
                        }
                        // Switching to type 1 keeps a load that succeeds later in the background,
                        // and clearing the callback means the caller hears only this 1; requesting
                        // stays set until that load ends.
                        setRequestType(ConsentManager.this,1);
                        if (getCallback(ConsentManager.this) != null) {
                            getCallback(ConsentManager.this).onCallBack(1, null);
                            setCallback(ConsentManager.this,null);
                        }
                    }
                }
            }, 3 * 1000L);
        }
        // Both outcomes clear requesting, through onLoadSuccess or onLoadFailure.
        consentInfo.requestUpdate(mActivity, params, () -> onLoadSuccess(), (ConsentError e) -> {
            onLoadFailure(e);
        });
    }

    public final void checkConsentStatus() {
        // Consent info is fetched on every check, before any early return, and the loads and form
        // shows that follow use this object.
        consentInfo = ConsentPlatform.getConsentInfo(application);
        //如果已经授权回调
        if (dismissed) {
            Logger.info(TAG, "CMP已经授权");
            if (callback != null) {
                callback.onCallBack(0, null);
            }
            //授权结束，重置变量
            requesting = false;
            return;
        }

        Logger.info(TAG, "RequestConsentInfoUpdate()=> request GDPR");
        //如果触发show了
        if (formShowing) {
            requesting = false;
            Logger.info(TAG, "CMP 已经触发show");
            return;
        }
        //如果在后台load完毕
        if (showing) {
            Logger.info(TAG, "CMP 执行show");
            showFormOnUiThread();
            requesting = false;
            return;
        }
        // Example: on a first showAd with nothing pending, scheduleLoad(0) loads at once; if a
        // 60-second retry is pending, the caller gets 1 immediately.
        if (!loadPending) {
            scheduleLoad(0);
        } else {
            // A retry is pending and loads later, so this request ends now.
            requesting = false;
            if (callback != null) {
                callback.onCallBack(1, null);
            }
        }
    }

    public final void scheduleLoad(long delayMillis) {
        // Clearing the flag first means this always schedules, unlike calling scheduleLoadDelayed
        // directly, which skips while a load is pending.
        loadPending = false;
        scheduleLoadDelayed(delayMillis);
    }

    public final void scheduleLoadDelayed(long delayMillis) {
        if (loadPending) {
            return;
        }

        loadPending = true;
        // A zero delay loads now with the caller's requestType and callback; a positive delay
        // posts a retry that forces requestType 1 and drops the callback.
        if (delayMillis == 0L) {
            requestConsentInfoUpdate();
        } else {

            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.info(TAG, "CMP 重新load");
                    setRequestType(ConsentManager.this,1);
                    setCallback(ConsentManager.this,null);
                    requestConsentInfoUpdateTask(ConsentManager.this);
                }
            }, delayMillis);
        }
    }

}

/*
 * Holds the load and show state for one ad slot of a numeric type, and turns ad-SDK callbacks into
 * analytics events, full-screen-showing flags, status changes and splash-view toggles. TryLoadAd
 * schedules a "Load" message on the shared AdBase with a delay that grows with each retry, and the
 * loaded and failed callbacks clear mIsLoading so the next attempt can be scheduled. onLoadBefore
 * and onAdShowReady stamp the times that the later load and impression callbacks report as
 * durations, and that CheckShowEdStatus checks. Close and some impression-failure callbacks start
 * a cooldown that checkCd measures against a remotely read number of seconds. Many lifecycle and
 * show methods here have empty bodies or only return false.
 */
package com.nf.ad;

import android.app.Activity;
import android.view.MenuItem;

import com.nf.model.NFParamAd;

import app.core.ServiceHub;
import nf.analytics.AdEventAdapter;
import app.util.Logger;
import app.util.AppUtils;
import app.util.StringUtils;
import app.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AdInterface {
    public AdBase adBase;
    public NFParamAd mParamAd;
    public String mAdUnitId;
    public AdCallback mCallBack = null;
    public String mPlaceId = "";
    public String mMapKey;
    /**
     * Default delay, used only when TryLoadAd is passed 0 and the server config gives no
     * RefreshTime.
     */
    public long mBaseRefreshTime = 10 * 1000;//10秒
    public int mType;
    public String mTypeName;//广告类型名称
    public boolean mIsLoaded = false;// 用于判断当前广告是否被加载
    public boolean mIsLoading = false;//是否正在load广告
    public int AutoInit;
    /**
     * Only CheckShowEdStatus moves status 2 back to 0; the close and failure callbacks move it to
     * 3.
     */
    public int mAdStatus = 0; // 广告展示状态：0-空闲；2-展示中；3-关闭；
    public Activity mActivity = null;
    public boolean mIsInit = false;// 是否初始化
    /**
     * Counts TryLoadAd calls since the last successful load; it sets the backoff exponent and is
     * reset on success or after passing 10.
     */
    public int mRetryAttempt = 0;//加载重试次数
    public ArrayList<Object> mCacheAd = null;//可展示的缓存广告对象
    public int mIdx = 1;//第几个
    /**
     * Stamped by onAdShowReady; CheckShowEdStatus measures the stuck-showing timeout from it.
     */
    public long mShowTime; //上次展示的时间
    public long cdStartTime;//记录cd起始时间
    public boolean isCdReady;//ad cd状态
    /**
     * Static, so one new-user decision is shared by every instance, and once cleared it stays
     * false for the rest of the process.
     */
    public static boolean isNewUser = true;//是否为新用户    
    /**
     * Distinct place ids, because addCacheCount skips duplicates, so getCacheCount counts places
     * rather than loads.
     */
    public List<String> mLoadedCache;

    /**
     * mLoadTime is set by onLoadBefore and mImpressionTime by onAdShowReady; both are read by
     * later callbacks to report elapsed milliseconds.
     */
    private long mLoadTime, mImpressionTime;//记录广告请求相关时间
    public AdInterface() {
    }

    public AdInterface(Activity activity, NFParamAd paramAd, int adType) {
        mActivity = activity;
        mParamAd = paramAd;
        mType = adType;
        mTypeName = AdManager.GetAdTypeName(adType);
    }

    /**
     * Fetched once from the service hub and cached, so later calls return the same AdBase.
     */
    public AdBase GetAdBase() {
        if (adBase == null) {
            adBase = ServiceHub.getAdSdkHost().getAdBase("nf_ad_lib");
        }
        return adBase;
    }

    public void loadAd() {
    }

    public void initAd() {
    }


    public void initAd(Activity activity, String userId) {
    }

    public void showAd() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
    public void onStop() {
    }
    public void onDestroy() {
    }

    public void Reset() {
    }

    public void closeAd() {
    }

    public void closeAd(int order) {
    }

    public void setAdStatus(int status) {
        mAdStatus = status;
    }


    @Deprecated
    public void showAd(String placeId, int percent, int interval) {
    }

    public void showAd(String placeId) {
    }

    public void showAd(AdParam adParam) {
        showAd(adParam.mCpPlaceId);
    }

    //检测当前广告状态
    public void CheckStatus() {
    }

    /**
     * Defaults to checkCache 1 and an empty place id; the two-argument form here always returns
     * false.
     */
    public boolean isReady() {
        return isReady(1, "");
    }

    public boolean loadedAd(int checkCache) {
        return false;
    }

    public boolean isReady(int checkCache, String placeId) {
        return false;
    }

    public boolean isReady2() {
        return false;
    }

    public boolean isSetCallBack() {
        return mCallBack != null;
    }

    public void setCallBack(AdCallback callback) {
        mCallBack = callback;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    //Interstitial和openAd-ready状态异常：(广告已经显示出来，但此状态却一直是(2-展示中)状态)，手动修正
    public boolean CheckShowEdStatus() {
        // Status 2 counts as still showing only for 15 seconds after mShowTime; for example, a
        // check 20 seconds after show-ready resets the status to 0 and returns false, so a new
        // show is allowed.
        if (mAdStatus == 2) {
            Logger.warn(GetAdBase().mTagName, Logger.typeName(mType), " can not show interstitial(showing)");
            long elapsedMillis = ThreadUtil.elapsedSince(mShowTime);
            if (elapsedMillis >= 15 * 1000) {
                mAdStatus = 0;
            } else {
                return true;
            }
        }
        return false;
    }

    public String GetAdUnitId() {
        // The resolved id is cached, so a change to the low-end flag or to mParamAd after the
        // first call has no effect until mAdUnitId is emptied.
        if (StringUtils.isEmpty(mAdUnitId)) {
            mAdUnitId = mParamAd.Value;
            // On low-end devices LowValue replaces Value, but only when LowValue is non-empty.
            if (GetAdBase().GetIsLowEndDevice() && !StringUtils.isEmpty(mParamAd.LowValue)) {
                mAdUnitId = mParamAd.LowValue;
            }
        }
        return mAdUnitId;
    }

    public String GetParamValueId() {
        return mParamAd.Value;
    }

    public String GetPlaceId() {
        return mPlaceId;
    }

    public String PlaceId() {
        return mPlaceId;
    }

    public void TryLoadAd(long refreshTime) {
        // Blocks duplicate scheduling; only the load-success and load-failure callbacks clear this
        // flag.
        if (mIsLoading == true) {
            return;
        }
        try {
            //最大重试10次;
            long delayMillis = refreshTime;
            // -1 means load now with no backoff and no server override; 0 means use
            // mBaseRefreshTime; any other value is taken as milliseconds.
            if (refreshTime == -1) {
                delayMillis = 0;
            } else if (refreshTime == 0) {
                delayMillis = mBaseRefreshTime;
            }
            if (refreshTime != -1) {
                // Backoff is 2^attempts seconds, with the exponent capped at 6 (64 s); with
                // refreshTime 0, three earlier attempts and no server RefreshTime, the delay is
                // 10000 + 8000 = 18000 ms.
                long retryDelay = (long) Math.pow(2, Math.min(6, mRetryAttempt));
                retryDelay = TimeUnit.SECONDS.toMillis(retryDelay);
                AdObject adObject = ServiceHub.getAdManager().GetAdObjectByIdx(mType, mIdx);
                if (adObject != null && adObject.mAdConfigData != null) {
                    //服务器配置重试时间
                    if (adObject.mAdConfigData.RefreshTime != 0) {
                        // A server RefreshTime, in seconds, replaces the base delay, but the
                        // backoff is still added after it.
                        delayMillis = adObject.mAdConfigData.RefreshTime * 1000L;
                    }
                }
                delayMillis += retryDelay;//毫秒制
            }
            // Counted for -1 calls as well, so immediate loads also use up the limit.
            mRetryAttempt++;
            // The 11th call schedules nothing and resets the counter, so the call after it starts
            // again with no backoff.
            if (mRetryAttempt > 10) {
                Logger.warn(GetAdBase().mTagName, Logger.typeName(mType), " TryLoadAd()=>超过10次就不在重新load");
                mRetryAttempt = 0;
                return;
            }

            mIsLoading = true;
            Logger.debug(GetAdBase().mTagName, Logger.typeName(mType), " TryLoadAd, refreshTime : ", Logger.str(delayMillis), ", mRetryAttempt : ", Logger.str(mRetryAttempt));
            if (GetAdBase() != null) {
                GetAdBase().SendMessageDelayed(mMapKey, "Load", mType, delayMillis);
            }
        } catch (Exception ex) {
            Logger.error("nf_ad_lib", "TryLoadAd()=> " + ex.getMessage());
        }
    }

    public void OnReloadAd() {
    }

    public void HideLoadingView() {
        // The splash view is touched only when AutoInit is 2 or 3; otherwise both loading-view
        // methods do nothing.
        if (AutoInit == 2 || AutoInit == 3) {
            ServiceHub.getGameManager().hideSplashView();
        }
    }

    public void ShowLoadingView() {
        if (AutoInit == 2 || AutoInit == 3) {
            ServiceHub.getGameManager().showSplashView();
        }
    }

    public boolean IsInit() {
        return mIsInit;
    }

    public void SetMapKey(String mapKey) {
        mMapKey = mapKey;
    }

    public void SetIdx(int idx) {
        mIdx = idx;
    }

    /**
     * Creates the list lazily; removeCacheCount and getCacheCount treat a null list as empty.
     */
    public void addCacheCount(String placeId) {
        if (mLoadedCache == null) {
            mLoadedCache = new ArrayList<String>();
        }
        if (!mLoadedCache.contains(placeId)) {
            mLoadedCache.add(placeId);
        }
    }

    public void removeCacheCount(String placeId) {
        if (mLoadedCache != null && mLoadedCache.contains(placeId)) {
            mLoadedCache.remove(placeId);
        }
    }

    public int getCacheCount() {
        if (mLoadedCache == null) {
            return 0;
        }
        return mLoadedCache.size();
    }

    /**
     * Same state reset as onAdSdkLoaded, without the analytics event.
     */
    @Deprecated
    public void OnAdLoaded() {
        mIsLoaded = true;
        mRetryAttempt = 0;
        mIsLoading = false;
    }

    @Deprecated
    public void OnAdLoadFailed() {
        mIsLoading = false;
        if (AutoInit == 2) {
            OnAdShowFailed();
        }
    }

    public void OnAdShowFailed() {
        // Only types 4 and 12 go back to idle and hide the splash view; other types keep their
        // status.
        if (mType == 4 || mType == 12) {
            mAdStatus = 0;
            HideLoadingView();
        }
    }

    @Deprecated
    public void OnAdShowingBefore() {
        if (mType == 4 || mType == 12) {
            ShowLoadingView();
        }
    }

    @Deprecated
    public void OnAdShowing() {
        if (mType == 7 || mType == 3 || mType == 14 || mType == 4 || mType == 12) {
            ServiceHub.getGameManager().setFullScreenAdShowing(true);
        }
    }

    @Deprecated
    public void OnSdkImpression() {
        if (mType == 4 || mType == 12) {
            HideLoadingView();
        }
    }

    @Deprecated
    public void OnSdkImpressionFailed() {
        if (mType == 3 || mType == 14) {
            ServiceHub.getGameManager().addShowCount(1);
            ServiceHub.getGameManager().setFullScreenAdShowing(false);
            mAdStatus = 3;
        } else if (mType == 4 || mType == 12) {
            ServiceHub.getGameManager().setFullScreenAdShowing(false);
            mAdStatus = 3;
            HideLoadingView();
        }
    }

    public void OnSdkClose() {
        // Type 7 only clears the full-screen flag; types 3 and 14 also add to the show count; all
        // four of 3, 14, 4 and 12 are marked closed and recorded.
        if (mType == 7 || mType == 3 || mType == 14 || mType == 4 || mType == 12) {
            ServiceHub.getGameManager().setFullScreenAdShowing(false);
            if (mType == 3 || mType == 14 || mType == 4 || mType == 12) {
                if (mType == 3 || mType == 14) {
                    ServiceHub.getGameManager().addShowCount(1);
                }
                mAdStatus = 3;
                ServiceHub.getAdManager().NoteAdData(mType, mPlaceId);
                ServiceHub.getEventTracker().trackAdsTime();
            }
        }
    }

    /*
     * 公共事件接口
     * */
    public void onAdSdkLoaded(String placeId) {
        mIsLoaded = true;
        mRetryAttempt = 0; //重置重试机制
        mIsLoading = false;
        long time = -1;
        // Types 1 and 2 report -1 instead of a load duration; for other types the duration is
        // measured from onLoadBefore.
        if (mType != 2 && mType != 1) {
            time = ThreadUtil.now() - mLoadTime;
        }

        AdAnalytics.Analytics(mTypeName, "ad_sdk_load_success", "", placeId, "", "", -1, time);
    }

    public void onAdSdkLoadFailed(String placeId, String code) {
        mIsLoading = false;
        long time = -1;
        if (mType != 2 && mType != 1) {
            time = ThreadUtil.now() - mLoadTime;
        }

        AdAnalytics.Analytics(mTypeName, "ad_sdk_load_fail", "", "", placeId, code, -1, time);
        // With AutoInit 2 a load failure is also passed through OnAdShowFailed, which for types 4
        // and 12 resets the status and hides the splash view.
        if (AutoInit == 2) {
            //加载失败时也通知展示失败
            OnAdShowFailed();
        }
    }

    public void onAdSdkImpression(String placeId, double price) {
        long time = -1;
        // The impression delay is measured from onAdShowReady, and only for these four types;
        // others report -1.
        if (mType == 4 || mType == 12 ||
                mType == 3 || mType == 14) {
            time = ThreadUtil.now() - mImpressionTime;
        }

        AdAnalytics.Analytics(mTypeName, "ad_sdk_impression", mPlaceId, placeId, "", "", -1, time);
        if (mType == 4 || mType == 12) {
            HideLoadingView();
            ServiceHub.getEventTracker().trackRvShow(price);
        } else if (mType == 3 || mType == 14) {
            ServiceHub.getEventTracker().trackIntShow(price);
        }
    }

    public void onAdSdkClick(String placeId) {
        AdAnalytics.Analytics(mTypeName, "ad_sdk_clicked", mPlaceId, placeId, "", "", -1, -1);
    }

    /**
     * Unlike OnSdkClose, this also starts the cooldown through updateCd, type 7 included, before
     * the same flag, count and status updates.
     */
    public void onAdSdkClose(String placeId) {
        AdAnalytics.Analytics(mTypeName, "ad_sdk_close", mPlaceId, placeId, "", "", -1, -1);
        if (mType == 7 || mType == 4 || mType == 3 ||
                mType == 12 || mType == 14) {
            updateCd();
            ServiceHub.getGameManager().setFullScreenAdShowing(false);
            if (mType == 3 || mType == 14 ||
                    mType == 4 || mType == 12) {
                if (mType == 3 || mType == 14) {
                    ServiceHub.getGameManager().addShowCount(1);
                }
                mAdStatus = 3;
                ServiceHub.getAdManager().NoteAdData(mType, mPlaceId);
                ServiceHub.getEventTracker().trackAdsTime();

            }
        }
    }

    /**
     * code, platformName and platformPlaceId fill the analytics slots that other events use for
     * place ids.
     */
    public void onSdkImpressionFailed(String code, String platformName, String platformPlaceId) {
        long time = -1;
        if (mType == 4 || mType == 12 ||
                mType == 3 || mType == 14) {
            time = ThreadUtil.now() - mImpressionTime;
        }

        AdAnalytics.Analytics(mTypeName, "ad_sdk_imp_fail", mPlaceId, code, platformName, platformPlaceId, -1, time);

        // Only types 3 and 14 start a cooldown and add to the show count on failure; types 4 and
        // 12 instead hide the splash view.
        if (mType == 3 || mType == 14) {
            updateCd();
            ServiceHub.getGameManager().addShowCount(1);
            ServiceHub.getGameManager().setFullScreenAdShowing(false);
            mAdStatus = 3;
        } else if (mType == 4 || mType == 12) {
            ServiceHub.getGameManager().setFullScreenAdShowing(false);
            mAdStatus = 3;
            HideLoadingView();
        }
    }

    public void onAdSdkRevenue(String placeId, double price) {
        AdAnalytics.Analytics(mTypeName, "ad_sdk_revenue", mPlaceId, placeId, "", "", price, -1);
    }

    public void onAdSdkRewarded(String placeId) {
        AdAnalytics.Analytics(mTypeName, "ad_sdk_reward", mPlaceId, placeId, "", "", -1, -1);
    }

    public void onAdShow() {
        AdAnalytics.Analytics(mTypeName, "ad_show", mPlaceId, "", "", "", -1, -1);
        if (mType == 4 || mType == 12) {
            ShowLoadingView();
        }
    }

    /**
     * mShowTime is stamped for every type, but the impression timer and full-screen flag are set
     * only for the listed types.
     */
    public void onAdShowReady() {
        mShowTime = ThreadUtil.now();
        AdAnalytics.Analytics(mTypeName, "ad_show_ready", mPlaceId, "", "", "", -1, -1);
        if (mType == 7 || mType == 4 || mType == 12 ||
                mType == 3 || mType == 14) {
            mImpressionTime = ThreadUtil.now();
            ServiceHub.getGameManager().setFullScreenAdShowing(true);
        }
    }

    public void onAdClose() {
        AdAnalytics.Analytics(mTypeName, "ad_close", mPlaceId, "", "", "", -1, -1);
    }

    public void onLoad() {
        AdAnalytics.Analytics(mTypeName, "ad_load", "", "", "", "mRetryAttempt:" + mRetryAttempt, -1, -1);
    }

    /**
     * Must be called before the SDK load callbacks for their reported load duration to be
     * meaningful.
     */
    public void onLoadBefore() {
        mLoadTime = ThreadUtil.now();
    }

    public void updateCd() {
        // Uses wall-clock time, which checkCd compares against with the same clock.
        this.cdStartTime = System.currentTimeMillis();
        this.isCdReady = false;
    }

    public boolean checkCd() {
        // With skipAdLimits set, the cooldown is always treated as ready.
        if (ServiceHub.getGameManager().skipAdLimits) {
            return true;
        }
        // Once true, the flag stays true until updateCd starts a new cooldown. cdStartTime starts
        // at 0, so the first check passes.
        if (!this.isCdReady) {
            long curTime = System.currentTimeMillis();
            // The cooldown length is read in seconds as a double, so fractional values work; for
            // example, 30 makes the check pass once more than 30000 ms have passed since updateCd.
            double cdSeconds = AdEventAdapter.getDouble("int_cd_double");
            double cdMillis = cdSeconds * 1000;
            if ((curTime - this.cdStartTime) > cdMillis) {
                this.isCdReady = true;
            }
        }
        return this.isCdReady;
    }

    public boolean checkNewUser() {
        // With skipAdLimits set, the user is never treated as new.
        if (ServiceHub.getGameManager().skipAdLimits) {
            return false;
        }
        if (isNewUser) {
            // For example, with 600 seconds configured and first open 5 minutes ago, 300000 is not
            // more than 600000, so the user is still new and the check returns true.
            double newUserSeconds = AdEventAdapter.getDouble("new_user_int_double");
            double newUserMillis = newUserSeconds * 1000;
            // The first-open time is read from stored app values and compared against the current
            // wall-clock time.
            long firstOpenTime = AppUtils.getLong("first_open_time");
            if (System.currentTimeMillis() - firstOpenTime > newUserMillis) {
                isNewUser = false;
            }
        }
        return isNewUser;
    }
}

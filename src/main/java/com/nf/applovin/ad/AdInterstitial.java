package com.nf.applovin.ad;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.nf.ad.AdInterface;
import com.nf.model.NFParamAd;
import com.nf.notification.NFNotification;

import nf.sdk.ads.AdManager;
import nf.sdk.amazon.AmazonLoadListener;
import nf.sdk.analytics.EventTracker;
import nf.sdk.tracking.TrackingReporter;
import nf.sdk.utils.NFLog;
import nf.sdk.utils.TextUtil;
import nf.sdk.utils.TimeUtil;

/**
 * Interstitial backed by MaxInterstitialAd. Readiness also depends on new-user and cooldown
 * checks, and every close or display failure starts the next load.
 */
public class AdInterstitial extends AdInterface {

    public MaxInterstitialAd interstitialAd;

    //只在第一次加载时走亚马逊
    public boolean canAmazonLoad = true;

    //亚马逊的加载监听
    public AmazonLoadListener amazonListener;

    public AdInterstitial(Activity activity, NFParamAd AppLovinAdByAmazon, int type) {
        super(activity, AppLovinAdByAmazon, type);
    }


    @Override
    public void showAd(String from) {
        try {
            // This return comes before the placement update, so event 22 carries the previous
            // mPlaceId.
            if (CheckShowEdStatus()) {
                AdManager.onAdEvent(22, mType, mPlaceId, "", false, null);
                return;
            }
            // If from is null this throws, and the catch below logs it instead of propagating.
            if (!from.isEmpty()) mPlaceId = from;
            if (TextUtil.isEmpty(mPlaceId)) {
                mPlaceId = "null";
            }
            TrackingReporter.trackInterstitialEvent("nf_max_lib", "ad_request", mPlaceId, "", "");
            boolean isReady = isReady();
            AdManager.onAdShowResult(8, mType, mPlaceId, "", false, null, isReady);
            if (mActivity != null && isReady) {
                OnAdShowing();
                // Status and show time are recorded before the SDK call, which runs later on the
                // UI thread.
                mAdStatus = 2;
                mShowTime = TimeUtil.currentTime();
                TrackingReporter.trackInterstitialEvent("nf_max_lib", "ad_show", mPlaceId, "", "");
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        interstitialAd.showAd();
                    }
                });
            } else {
                // Not ready, or no activity: report event 2 rather than showing.
                AdManager.onAdEvent(2, mType, mPlaceId, "", true, null);
            }
        }catch (Exception e){
            NFLog.logMessage(e.getMessage());
            NFNotification.PushData("Firebase_Data_Log","LogException",e);
            NFNotification.PushData("postCatchedException","customize", e.getMessage());
        }
    }

    @Override
    public void loadAd() {
        if (interstitialAd != null) {
            NFLog.logDebug("nf_max_lib", NFLog.getAdTypeName(mType), " load: ");
            TrackingReporter.trackInterstitialEvent("nf_max_lib", "ad_load", "load", "", "");

            // The flag is cleared before the Amazon call, so every later load, including retries
            // after failure, goes straight to MAX.
            if (AdManager.getInstance().getAmazonLoader() != null && canAmazonLoad){
                canAmazonLoad = false;
                String mAmazonUnitId = AdManager.getInstance().ParaObject().getString("lib_amazon_int_unit_Id");
                if (amazonListener == null) {
                    amazonListener = new AmazonLoadListener() {
                    };
                }
                AdManager.getInstance().getAmazonLoader().LoadInterstitial(mAmazonUnitId, amazonListener);
            } else {
                interstitialAd.loadAd();
            }
        }
    }

    @Override
    public boolean isReady(int type, String placeId) {
        // Order of checks: show status, new-user block, cooldown, and only then SDK readiness.
        // type and placeId are ignored.
        if (CheckShowEdStatus()) {
            return false;
        }
        if (checkNewUser() || !checkCd()) {
            return false;
        }
        if (interstitialAd != null) {
            return interstitialAd.isReady();
        }
        return false;
    }


    @Override
    public void initAd() {
        // Repeated calls do nothing. The flag is cleared again when there is no activity, so a
        // later call can retry.
        if (mIsInit) {
            return;
        }
        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }

        interstitialAd = new MaxInterstitialAd(GetAdUnitId(), mActivity);

        MaxAdListener maxAdListener = new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                NFLog.logInfo("nf_max_lib", NFLog.getAdTypeName(mType), " onAdLoaded: ", ad.getAdUnitId(), " 加载成功");
                TrackingReporter.trackInterstitialEvent("nf_max_lib", "ad_sdk_load_success", "success", "", "");
                OnAdLoaded();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                NFLog.logError("nf_max_lib", NFLog.getAdTypeName(mType), " onAdLoadFailed: 加载失败，code :", NFLog.intToString(error.getCode()), ", msg : ", error.getMessage(), "adUnitId: ", adUnitId);
                TrackingReporter.trackInterstitialEvent("nf_max_lib", "ad_sdk_load_fail", "fail", "", error.getCode() + "");
                OnAdLoadFailed();
                AdManager.getInstance().onMaxLoadError(error,mType);

                // Every failure requests another load with zero delay.
                TryLoadAd(0L);
            }


            @Override
            public void onAdDisplayed(MaxAd ad) {
                NFLog.logInfo("nf_max_lib", NFLog.getAdTypeName(mType), " onAdDisplayed: ", ad.getAdUnitId(), " 展示了");
                TrackingReporter.trackInterstitialEvent("nf_max_lib", "ad_sdk_impression", mPlaceId, "", "");

                AdManager.onAdEvent(18, mType, mPlaceId, "", false, ad);
                // Revenue is scaled by 1000 before it is accumulated. For example, 0.002 is added
                // as 2.0.
                EventTracker.getEventTracker().addAdRevenue(ad.getRevenue() * 1000);
                OnSdkImpression();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                NFLog.logInfo("nf_max_lib", NFLog.getAdTypeName(mType), " onAdClicked: ", ad.getAdUnitId(), " 被点击了");
                TrackingReporter.trackInterstitialEvent("nf_max_lib", "ad_sdk_clicked", mPlaceId, "", "");
                AdManager.onAdEvent(9, mType, mPlaceId, "", false, ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                NFLog.logInfo("nf_max_lib", NFLog.getAdTypeName(mType), " onAdHidden: ", ad.getAdUnitId(), " 关闭了");
                TrackingReporter.trackInterstitialEvent("nf_max_lib", "ad_sdk_close", mPlaceId, "", "");
                // Close is reported first, then the cooldown restarts, and only after that is the
                // next ad preloaded.
                AdManager.onAdEvent(1, mType, mPlaceId, "", true, ad);
                updateCd();
                OnSdkClose();
                TryLoadAd(0L);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                NFLog.logError("nf_max_lib", NFLog.getAdTypeName(mType), " onAdDisplayFailed: 失败，code :", NFLog.intToString(error.getCode()), ", msg : ", error.getMessage(), "adUnitId: ", ad.getAdUnitId());
                TrackingReporter.trackInterstitialEvent("nf_max_lib", "ad_sdk_imp_fail", "fail", "", error.getCode() + "");
                // The cooldown restarts even when display fails, so isReady stays false until it
                // passes.
                updateCd();
                OnSdkImpressionFailed();
                TryLoadAd(0L);
                AdManager.onAdEvent(21, mType, mPlaceId, "", true, ad);
            }
        };
        interstitialAd.setListener(maxAdListener);
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                AdManager.onAdEvent(17, mType, mPlaceId, "", false, ad);
            }
        });

        // First load, started right after the listeners are attached.
        loadAd();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }


    @Override
    public void onDestroy() {

    }
}

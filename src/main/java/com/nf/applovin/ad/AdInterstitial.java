/*
 * Loads and shows a full-screen AppLovin MAX interstitial, gated by show-status, new-user and
 * cooldown checks. initAd creates the ad once, attaches the listeners and starts the first load.
 * loadAd sends that first request through NFAd's Amazon loader when one exists, and every later
 * request straight to MAX. showAd checks readiness, records the show and calls the SDK's showAd on
 * the UI thread. The listener callbacks then report events, refresh the cooldown after a close or
 * a display failure, and call TryLoadAd(0L) so another ad is loaded.
 */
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

import nf.lib.ads.NFAd;
import nf.sdk.amazon.AmazonLoadListener;
import app.core.ServiceHub;
import nf.analytics.AnalyticsEvents;
import app.util.Logger;
import app.util.StringUtils;
import app.util.ThreadUtil;

public class AdInterstitial extends AdInterface {

    /**
     * Created by initAd; loadAd and isReady check it for null, but the posted showAd call does
     * not.
     */
    public MaxInterstitialAd interstitialAd;

    //只在第一次加载时走亚马逊
    public boolean canAmazonLoad = true;

    //亚马逊的加载监听
    public AmazonLoadListener amazonListener;

    public AdInterstitial(Activity activity, NFParamAd paramAd, int type) {
        super(activity, paramAd, type);
    }


    @Override
    public void showAd(String placeId) {
        try {
            // When the show-status check blocks the call, event 22 is sent with the previous
            // mPlaceId, because the new placement has not been stored yet.
            if (CheckShowEdStatus()) {
                NFAd.sendAdEvent(22, mType, mPlaceId, "", false, null);
                return;
            }
            // If placeId is null this throws, and the catch below logs it instead of propagating.
            if (!placeId.isEmpty()) mPlaceId = placeId;
            if (StringUtils.isEmpty(mPlaceId)) {
                mPlaceId = "null";
            }
            AnalyticsEvents.logInterstitial("nf_max_lib", "ad_request", mPlaceId, "", "");
            // isReady repeats the show-status check and adds the new-user and cooldown gates, so
            // an ad that is loaded but still in cooldown goes to the else branch.
            boolean isReady = isReady();
            NFAd.sendAdEventWithReady(8, mType, mPlaceId, "", false, null, isReady);
            if (mActivity != null && isReady) {
                // Status, show time and the analytics event are all recorded before the SDK show
                // call, which runs later on the UI thread.
                OnAdShowing();
                mAdStatus = 2;
                mShowTime = ThreadUtil.now();
                AnalyticsEvents.logInterstitial("nf_max_lib", "ad_show", mPlaceId, "", "");
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        // This runs outside the surrounding try, so an exception thrown here is
                        // not caught by this method's catch.
                        interstitialAd.showAd();
                    }
                });
            } else {
                // Also taken when there is no activity, even if the ad is ready.
                NFAd.sendAdEvent(2, mType, mPlaceId, "", true, null);
            }
        }catch (Exception e){
            Logger.info(e.getMessage());
            NFNotification.PushData("Firebase_Data_Log","LogException",e);
            NFNotification.PushData("postCatchedException","customize", e.getMessage());
        }
    }

    @Override
    public void loadAd() {
        if (interstitialAd != null) {
            Logger.debug("nf_max_lib", Logger.typeName(mType), " load: ");
            AnalyticsEvents.logInterstitial("nf_max_lib", "ad_load", "load", "", "");

            // Only the first load can go through the Amazon loader; the flag is cleared before
            // that load, so retries from TryLoadAd call interstitialAd.loadAd directly.
            if (NFAd.getInstance().getAmazonLoader() != null && canAmazonLoad){
                canAmazonLoad = false;
                String amazonUnitId = NFAd.getInstance().ParaObject().getString("lib_amazon_int_unit_Id");
                if (amazonListener == null) {
                    amazonListener = new AmazonLoadListener() {
                    };
                }
                NFAd.getInstance().getAmazonLoader().LoadInterstitial(amazonUnitId, amazonListener);
            } else {
                interstitialAd.loadAd();
            }
        }
    }

    @Override
    public boolean isReady(int checkCache, String placeId) {
        // Order of checks: show status, new-user block, cooldown, and only then SDK readiness.
        // checkCache and placeId are ignored.
        if (CheckShowEdStatus()) {
            return false;
        }
        // A new user, or a cooldown that has not passed, makes the ad not ready even when the SDK
        // has one loaded.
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
        // The same init guard as the banner: the flag is set early and cleared again when there is
        // no activity, so a later call can retry.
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
                Logger.info("nf_max_lib", Logger.typeName(mType), " onAdLoaded: ", ad.getAdUnitId(), " 加载成功");
                AnalyticsEvents.logInterstitial("nf_max_lib", "ad_sdk_load_success", "success", "", "");
                OnAdLoaded();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Logger.error("nf_max_lib", Logger.typeName(mType), " onAdLoadFailed: 加载失败，code :", Logger.str(error.getCode()), ", msg : ", error.getMessage(), "adUnitId: ", adUnitId);
                AnalyticsEvents.logInterstitial("nf_max_lib", "ad_sdk_load_fail", "fail", "", error.getCode() + "");
                OnAdLoadFailed();
                NFAd.getInstance().onLoadError(error,mType);

                // A failed load is reported first and then retried through TryLoadAd with 0L.
                TryLoadAd(0L);
            }


            @Override
            public void onAdDisplayed(MaxAd ad) {
                Logger.info("nf_max_lib", Logger.typeName(mType), " onAdDisplayed: ", ad.getAdUnitId(), " 展示了");
                AnalyticsEvents.logInterstitial("nf_max_lib", "ad_sdk_impression", mPlaceId, "", "");

                NFAd.sendAdEvent(18, mType, mPlaceId, "", false, ad);
                // The revenue is scaled by 1000 before it is tracked; for example, 0.002 becomes
                // 2.0.
                ServiceHub.getEventTracker().trackAdRevenue("Total_Ads_Revenue", ad.getRevenue() * 1000);
                OnSdkImpression();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Logger.info("nf_max_lib", Logger.typeName(mType), " onAdClicked: ", ad.getAdUnitId(), " 被点击了");
                AnalyticsEvents.logInterstitial("nf_max_lib", "ad_sdk_clicked", mPlaceId, "", "");
                NFAd.sendAdEvent(9, mType, mPlaceId, "", false, ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Logger.info("nf_max_lib", Logger.typeName(mType), " onAdHidden: ", ad.getAdUnitId(), " 关闭了");
                AnalyticsEvents.logInterstitial("nf_max_lib", "ad_sdk_close", mPlaceId, "", "");
                NFAd.sendAdEvent(1, mType, mPlaceId, "", true, ad);
                // The cooldown is updated on close, so checkCd gates the next show, and then the
                // next ad is requested.
                updateCd();
                OnSdkClose();
                TryLoadAd(0L);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Logger.error("nf_max_lib", Logger.typeName(mType), " onAdDisplayFailed: 失败，code :", Logger.str(error.getCode()), ", msg : ", error.getMessage(), "adUnitId: ", ad.getAdUnitId());
                AnalyticsEvents.logInterstitial("nf_max_lib", "ad_sdk_imp_fail", "fail", "", error.getCode() + "");
                // A display failure also starts the cooldown and a reload, before event 21 is
                // sent.
                updateCd();
                OnSdkImpressionFailed();
                TryLoadAd(0L);
                NFAd.sendAdEvent(21, mType, mPlaceId, "", true, ad);
            }
        };
        interstitialAd.setListener(maxAdListener);
        // Each paid-revenue callback sends event 17 with whatever mPlaceId is current at that
        // moment.
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                NFAd.sendAdEvent(17, mType, mPlaceId, "", false, ad);
            }
        });

        // The listeners are set before this first load, so the callbacks from this request reach
        // them.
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

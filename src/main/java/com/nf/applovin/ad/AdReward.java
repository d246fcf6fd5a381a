/*
 * Wraps a single MAX rewarded ad unit. initAd creates the SDK instance, attaches listeners and
 * starts the first load; showAd checks readiness and shows on the UI thread; the listener turns
 * SDK callbacks into NFAd events, analytics and base-class hooks. rewardGranted is set by the
 * reward callback and read when the ad is hidden, to choose between the rewarded and unrewarded
 * close events. Every close, failed load or failed display calls TryLoadAd, so the unit is
 * refilled after each use. The first loadAd may instead go to the interstitial loader that NFAd
 * exposes.
 */
package com.nf.applovin.ad;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.nf.ad.AdInterface;
import com.nf.model.NFParamAd;
import com.nf.notification.NFNotification;

import nf.lib.ads.NFAd;
import nf.analytics.AnalyticsEvents;
import callback.Marker;
import app.core.ServiceHub;
import app.util.Logger;
import app.util.StringUtils;

public class AdReward extends AdInterface {

    public MaxRewardedAd rewardedAd;

    /**
     * Set by onUserRewarded during a display and reset in onAdHidden, so each display starts
     * without a reward.
     */
    public boolean rewardGranted = false;

    public AdReward(Activity activity, NFParamAd paramAd, int type) {
        super(activity, paramAd, type);
        // Overrides the base-class loading flag right after construction.
        mIsLoading = false;
    }

    // The first load goes through the Amazon interstitial loader when one is available.
    public boolean amazonAllowed = true;
    /**
     * Created on the first alternate load and reused after that; it overrides no members.
     */
    public Marker interstitialListener;

    @Override
    public void initAd() {

        // Set before setup and undone only when there is no activity.
        if (mIsInit) return;

        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }



        // If anything below throws, the trace is printed and mIsInit stays true, so a later initAd
        // call will not repeat the setup.
        try
        {
            // The SDK instance is obtained per ad unit id and activity; every later call goes
            // through this field.
            rewardedAd = MaxRewardedAd.getInstance(GetAdUnitId(), mActivity);
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdClicked(MaxAd ad)
                {
                    Logger.info("nf_max_lib", Logger.typeName(mType), " onAdClicked: ", ad.getAdUnitId(), " 被点击了");
                    NFAd.sendAdEvent(9, mType, mPlaceId, "", false, ad);
                    AnalyticsEvents.logRewarded("nf_max_lib", "ad_sdk_clicked", mPlaceId, "", "");
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error)
                {
                    Logger.error("nf_max_lib", Logger.typeName(mType), " onAdDisplayFailed: 失败，code :", Logger.str(error.getCode()), ", msg : ", error.getMessage(), " adUnitId: ", ad.getAdUnitId());

                    AnalyticsEvents.logRewarded("nf_max_lib", "ad_sdk_imp_fail", "fail", "", String.valueOf(error.getCode()));
                    // Reports the failed impression, asks for a reload with 0L, then sends event
                    // 21 with the ad.
                    OnSdkImpressionFailed();
                    TryLoadAd(0L);
                    NFAd.sendAdEvent(21, mType, mPlaceId, "", true, ad);
                }

                @Override
                public void onAdDisplayed(MaxAd ad)
                {
                    Logger.info("nf_max_lib", Logger.typeName(mType), " onAdDisplayed: ", ad.getAdUnitId(), " 展示了");

                    double revenue = ad.getRevenue();
                    // Reported revenue is scaled by 1000 before tracking; for example, 0.0025
                    // becomes 2.5.
                    ServiceHub.getEventTracker().trackAdRevenue("Total_Ads_Revenue", revenue * 1000);

                    AnalyticsEvents.logRewarded("nf_max_lib", "ad_sdk_impression", mPlaceId, "", "");
                    OnSdkImpression();
                }

                @Override
                public void onAdHidden(MaxAd ad)
                {
                    Logger.info("nf_max_lib", Logger.typeName(mType), "AdReward onAdHidden: ", ad.getAdUnitId(), "关闭了");

                    // Sends event 1 when the reward callback fired during this display, otherwise
                    // event 15.
                    if (rewardGranted)
                    {
                        NFAd.sendAdEvent(1, mType, mPlaceId, "", true, ad);
                    }
                    else
                    {
                        NFAd.sendAdEvent(15, mType, mPlaceId, "", true, ad);
                    }

                    AnalyticsEvents.logRewarded("nf_max_lib", "ad_sdk_close", mPlaceId, "", "");

                    // Reset before the next load, so the following display is judged on its own.
                    rewardGranted = false;

                    OnSdkClose();
                    // Reloads after every close, passing -1L instead of the 0L used after
                    // failures.
                    TryLoadAd(-1L);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error)
                {
                    Logger.error("nf_max_lib", Logger.typeName(mType), " onAdLoadFailed: 加载失败，code :", Logger.str(error.getCode()), ", msg : ", error.getMessage(), " adUnitId: ", adUnitId);

                    AnalyticsEvents.logRewarded("nf_max_lib", "ad_sdk_load_fail", "fail", "", String.valueOf(error.getCode()));
                    OnAdLoadFailed();

                    NFAd.getInstance().onLoadError(error, mType);

                    TryLoadAd(0L);
                }

                @Override
                public void onAdLoaded(MaxAd ad)
                {
                    Logger.info("nf_max_lib", Logger.typeName(mType), " onAdLoaded: ", ad.getAdUnitId(), " 加载成功");
                    AnalyticsEvents.logRewarded("nf_max_lib", "ad_sdk_load_success", "success", "", "");
                    // Only the base-class hook runs here; isReady reads readiness from the SDK.
                    OnAdLoaded();
                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad)
                {
                    Logger.verbose("nf_max_lib", Logger.typeName(mType), " onRewardedVideoCompleted: ", ad.getAdUnitId());
                    NFAd.sendAdEvent(20, mType, mPlaceId, "", false, ad);
                }

                @Override
                public void onRewardedVideoStarted(MaxAd ad)
                {
                    Logger.verbose("nf_max_lib", Logger.typeName(mType), " onRewardedVideoStarted: ", ad.getAdUnitId());
                    NFAd.sendAdEvent(11, mType, mPlaceId, "", false, ad);
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward)
                {
                    // Only records the reward; onAdHidden later picks the close event from it.
                    rewardGranted = true;
                    Logger.debug("nf_max_lib", Logger.typeName(mType), " onUserRewarded: 发放奖励");
                    AnalyticsEvents.logRewarded("nf_max_lib", "ad_sdk_reward", mPlaceId, "", "");
                }
            });

            rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {

                    NFAd.sendAdEvent(17, mType, mPlaceId, "", false, ad);
                }
            });

            loadAd();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady(int checkCache, String placeId)
    {
        if (rewardedAd != null)
        {
            // Readiness comes from the SDK and both arguments are ignored; it is false until
            // initAd has created the instance.
            return rewardedAd.isReady();
        }
        return false;
    }

    @Override
    public void loadAd()
    {
        // Cleared on every call, even when no instance exists and nothing is requested.
        mIsLoaded = false;
        if (null != rewardedAd) {
            Logger.debug("nf_max_lib", Logger.typeName(mType), " load: ");

            AnalyticsEvents.logRewarded("nf_max_lib", "ad_load", "load", "", "");
            if (NFAd.getInstance().getAmazonLoader() != null && amazonAllowed) {
                // Cleared at once, so only one call per instance takes this branch. If the loader
                // is missing at that moment, the flag stays set and a later call may still use it.
                amazonAllowed = false;
                String amazonUnit = NFAd.getInstance().ParaObject().getString("lib_amazon_int_unit_Id");
                if(interstitialListener == null){
                    interstitialListener = new Marker() {
                    };
                }
                // This branch does not call rewardedAd.loadAd, so the rewarded unit itself is not
                // requested on this call.
                NFAd.getInstance().getAmazonLoader().LoadInterstitial(amazonUnit, interstitialListener);
            } else {
                rewardedAd.loadAd();
            }
        }
    }

    @Override
    public void showAd(final String placeId)
    {
        try
        {
            mPlaceId = placeId;
            if (StringUtils.isEmpty(mPlaceId)) mPlaceId = "null";
            // Checked once, after the placement is normalised; the result goes with event 8
            // whether or not the show goes ahead.
            boolean isLoaded = isReady(1, mPlaceId);

            NFAd.sendAdEventWithReady(8, mType, mPlaceId, "", false, null, isLoaded);
            if (isLoaded)
            {
                OnAdShowing();

                //ad display
                AnalyticsEvents.logRewarded("nf_max_lib", "ad_show", mPlaceId, "", "");

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        // Runs later on the UI thread, so an exception thrown here is outside the
                        // surrounding try.
                        rewardedAd.showAd();
                    }
                });
            }
            else
            {
                // Event 2 reports a show request with no ready ad; no load is started here.
                NFAd.sendAdEvent(2, mType, mPlaceId, "", true, null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

            // An exception in the synchronous part ends with event 7 and is pushed as two
            // notifications.
            NFAd.sendAdEvent(7, mType, mPlaceId,"", true, null);

            NFNotification.PushData("Firebase_Data_Log", "LogException", e);
            NFNotification.PushData("postCatchedException", "customize", e.getMessage());
        }
    }
}

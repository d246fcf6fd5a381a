/*
 * Drives one native banner slot through the AppLovin MAX native loader. initAd builds the loader
 * and picks the container, loadAd requests an ad, the load callback stores the ad and its view,
 * and showAd swaps that view into the container. mAdStatus (set to 1 on a show request, 2 once on
 * screen, 3 after closeAd) and loadState are shared between these methods and the SDK callbacks,
 * and they decide whether a load or a show goes ahead. A show requested before any ad is ready is
 * left at status 1 and finished by onNativeAdLoaded. After each display showAd calls
 * TryLoadAd(30000L), and the resulting load replaces the banner in place.
 */
package com.nf.applovin.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.nf.ad.AdInterface;
import com.nf.model.NFParamAd;
import com.nf.notification.NFNotification;

import nf.lib.ads.NFAd;
import nf.analytics.AnalyticsEvents;
import app.util.Bootstrap;
import app.util.DisplayUtils;
import app.util.Logger;
import app.util.StringUtils;

public class AdNativeBanner extends AdInterface {

    /**
     * The ad currently held from the loader; it is destroyed through nativeAdLoader before another
     * one replaces it, and in onDestroy.
     */
    public MaxAd loadedAd;
    public MaxNativeAdLoader nativeAdLoader;

    public AdNativeBanner(Activity activity, NFParamAd paramAd, int type) {
        super(activity, paramAd, type);
    }

    /**
     * Slot the banner is drawn in, chosen in initAd by mType; loadAd and showAd do nothing while
     * it is null.
     */
    public ViewGroup adContainer;
    /**
     * View delivered with the last loaded ad and cleared by onDestroy; while it is non-null and
     * loadState is 0, loadAd skips a new request.
     */
    public MaxNativeAdView nativeAdView;

    @Override
    public void initAd() {
        // Guards against building a second loader; the flag is undone when there is no activity,
        // so a later call can retry.
        if (mIsInit) return;

        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        nativeAdLoader = new MaxNativeAdLoader(GetAdUnitId(), mActivity);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                Logger.info("nf_max_lib", Logger.typeName(mType), " onNativeAdClicked: ", ad.getAdUnitId(), " 点击");

                AnalyticsEvents.logNativeBanner("nf_max_lib", "ad_sdk_clicked", mPlaceId, "", "");
            }

            @Override
            public void onNativeAdExpired(final MaxAd ad) {

                Logger.info("nf_max_lib", Logger.typeName(mType), " onNativeAdExpired: ", ad.getAdUnitId(), "到期");
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {


                Logger.warn("nf_max_lib", Logger.typeName(mType), " onNativeAdLoadFailed : code ", Logger.str(error.getCode()), ",Message:", error.getMessage());

                AnalyticsEvents.logNativeBanner("nf_max_lib", "ad_sdk_load_fail", "fail", "", error.getCode() + "");


                // Marks the failure so the next loadAd goes ahead even if an old view is still
                // held.
                loadState = 4;
                OnAdLoadFailed();

                NFAd.getInstance().onLoadError(error, mType);
                // Passes 0L to TryLoadAd, the same helper that showAd calls with 30000L after a
                // display.
                TryLoadAd(0L);
            }

            @Override
            public void onNativeAdLoaded(final MaxNativeAdView maxNativeAdView, final MaxAd ad) {

                Logger.info("nf_max_lib", Logger.typeName(mType), " onNativeAdLoaded: ", ad.getAdUnitId(), "加载成功");

                AnalyticsEvents.logNativeBanner("nf_max_lib", "ad_sdk_load_success", "success", "", "");

                OnAdLoaded();
                // Clean up any pre-existing native ad to prevent memory leaks.
                if (loadedAd != null) {
                    nativeAdLoader.destroy(loadedAd);
                    loadedAd = null;
                }

                // Save ad for cleanup.
                loadedAd = ad;

                // Kept so showAd can attach it; if it is null, showAd returns before touching the
                // container.
                nativeAdView = maxNativeAdView;


                if (maxNativeAdView == null)
                    Logger.error("nf_max_lib", Logger.typeName(mType) + " 原生横幅的场景后台配置错误，应该选择small");


                // A show was requested before the ad finished loading, or this ad refreshes the
                // banner on screen.
                if (mAdStatus == 2) mAdStatus = 1;
                // showAd returns at once on status 2, so the status is dropped to 1 first;
                // showAd("") keeps the current mPlaceId.
                if (mAdStatus == 1) {
                    showAd("");
                }
            }
        });

        nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {

               NFAd.sendAdEvent(17, mType, mPlaceId, "", false, ad);
            }
        });


        // Type 8 uses the alternate container view; every other type uses the default one.
        if (mType == 8) {
            adContainer = mActivity.findViewById(com.nf.common.lib.R.id.native_banner_alt_container);
        } else {
            adContainer = mActivity.findViewById(com.nf.common.lib.R.id.native_banner_container);
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
        // Fixes the container height to the dp value from the library's integer resource,
        // converted to pixels for this activity.
        layoutParams.height = DisplayUtils.dpToPx(mActivity, Bootstrap.getInteger(com.nf.applovin_max_2_lib.R.integer.native_banner_height));

        // Runs after adContainer is assigned, because loadAd returns early while the container is
        // null.
        loadAd();
    }


    // 0 while loading, 2 after the ad was shown, 4 after a failed load.
    public int loadState = 2;

    @Override
    public boolean isReady(int checkCache, String placeId) {
        // Reports only the flag managed by the base class; both arguments are ignored.
        return mIsLoaded;
    }

    @Override
    public void loadAd() {

        // Skips when a view is held and the state is 0, meaning an unshown ad or a load in flight.
        // The initial state 2 lets the first call through, and state 2 after a show or state 4
        // after a failure both allow a new request.
        if (loadState != 4 && nativeAdView != null && loadState != 2) {
            Logger.debug("nf_max_lib", Logger.typeName(mType), " loadAd: 不用重新加载");
            mIsLoading = false;
            return;
        }
        if (loadState != 4)
            Logger.debug("nf_max_lib", Logger.typeName(mType), " loadAd:" + loadState);
        if (mActivity == null || adContainer == null) return;
        // Set before the request, so overlapping calls hit the skip check above once a view
        // exists.
        loadState = 0;
        Logger.debug("nf_max_lib", Logger.typeName(mType), " loadAd:");
        AnalyticsEvents.logNativeBanner("nf_max_lib", "ad_load", "load", "", "");
        // Releases the previous ad and its view before the new request, unless that ad is on
        // screen: the container keeps showing it until onNativeAdLoaded replaces it.
        if (mAdStatus != 2) onDestroy();
        nativeAdLoader.loadAd();
    }

    @Override
    public void onDestroy() {

        // Returns the ad to the loader and drops the view reference. The container's children are
        // not removed, so a view already attached stays on screen until showAd or closeAd clears
        // it.
        if (loadedAd != null) {
            nativeAdLoader.destroy(loadedAd);
            loadedAd = null;
        }
        if (adContainer != null)
            adContainer.setVisibility(View.VISIBLE);

        nativeAdView = null;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
    }


    @Override
    public void showAd(String placeId) {
        // Already on screen, so nothing happens until closeAd or a refresh load resets the status.
        if (mAdStatus == 2)
            return;

        // An empty argument keeps the previous placement, which is how the load callback re-shows
        // without losing it; a placement that is still empty is logged as the text null.
        if (!placeId.isEmpty())
            this.mPlaceId = placeId;
        if (StringUtils.isEmpty(mPlaceId))
            mPlaceId = "null";
        // Status 1 records the request, so if no ad is ready, onNativeAdLoaded completes the show
        // later.
        mAdStatus = 1;
        if (mIsLoaded) {
            mAdStatus = 2;
            // State 2 lets the next loadAd pass its skip check, so a replacement gets fetched.
            loadState = 2;
        } else {
            // Hands the slot back to NFAd and leaves the status at 1.
            NFAd.getInstance().ChangeScene(this);
            return;
        }
        if (mActivity == null || adContainer == null || nativeAdView == null) return;
        AnalyticsEvents.logNativeBanner("nf_max_lib", "ad_show", mPlaceId, "", "");
        // View changes run on the UI thread. The fields are checked again there because onDestroy
        // may clear them before the runnable runs.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    if (adContainer == null || nativeAdView == null)
                        return;
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.VISIBLE);
                    adContainer.addView(nativeAdView);
                    // The load started here comes back through onNativeAdLoaded, which swaps the
                    // new view into this container.
                    TryLoadAd(30000L);
                }catch (Exception e){
                    NFNotification.PushData("Firebase_Data_Log", "LogException", e);
                    NFNotification.PushData("postCatchedException", "customize", e.getMessage());
                }
            }
        });
    }

    @Override
    public void closeAd() {
        // Only a banner on screen is removed and logged, but the status always becomes 3, so a
        // later load does not show itself until showAd is called again.
        if (mAdStatus == 2) {
            if (adContainer != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try
                        {
                            if (adContainer != null) {
                                adContainer.removeAllViews();
                                adContainer.setVisibility(View.VISIBLE);
                            }
                        }
                        catch (Exception e){
                            NFNotification.PushData("Firebase_Data_Log", "LogException", e);
                            NFNotification.PushData("postCatchedException", "customize", e.getMessage());
                        }
                    }
                });
            }
            AnalyticsEvents.logNativeBanner("nf_max_lib", "ad_close", mPlaceId, "", "");
        }
        mAdStatus = 3;
    }


}

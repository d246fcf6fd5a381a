/*
 * Shows an AppLovin MAX adaptive banner inside a layout container chosen by banner type and
 * orientation, and hides it again. initAd builds the MaxAdView once, wires its load, click,
 * display and revenue callbacks, sizes it to the adaptive banner height, attaches it hidden with
 * auto refresh paused, then starts the first load. showAd records a show request in mAdStatus and,
 * if the banner is already loaded, makes it visible on the UI thread; otherwise onAdLoaded
 * finishes the request later by calling showAd(""). closeAd hides the views and pauses refresh,
 * and mAdStatus is the state that these UI methods and the SDK callbacks share.
 */
package com.nf.applovin.ad;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.nf.ad.AdInterface;
import com.nf.common.lib.R;
import com.nf.model.NFParamAd;
import com.nf.notification.NFNotification;

import nf.lib.ads.NFAd;
import nf.sdk.amazon.AmazonLoadListener;
import nf.analytics.AnalyticsEvents;
import app.util.Bootstrap;
import app.util.Logger;
import app.util.StringUtils;

public class AdBanner extends AdInterface {

    /**
     * Created only by initAd and null before that, so loadAd does nothing and showAd shows nothing
     * until init has run.
     */
    public MaxAdView adView;

    /**
     * Looked up in the activity's layout during initAd: the top container for mType 1, and for
     * mType 2 the landscape or portrait bottom container.
     */
    public ViewGroup bannerContainer;

    //亚马逊的加载监听
    public AmazonLoadListener amazonListener;

    public AdBanner(Activity activity, NFParamAd paramAd, int type) {
        super(activity, paramAd, type);
    }

    @Override
    public void showAd(String placeId) {
        // The Init message is only queued, and this call does not wait for it, so isReady is still
        // false here and the show is completed later by onAdLoaded through status 1.
        if( AutoInit == 2 && !mIsInit){
            NFAd.getInstance().SendMessageDelayed(mMapKey, "Init", mType, 0L);
        }
        // Status 1 marks a pending show request; onAdLoaded checks for it and calls showAd("") to
        // finish it once the banner has loaded.
        mAdStatus = 1;
        // placeId must be non-null. An empty string keeps the previous placement.
        if (!placeId.isEmpty()) mPlaceId = placeId;
        // With no placement ever given, events use the literal "null"; for example, a first call
        // with "" stores "null".
        if (StringUtils.isEmpty(mPlaceId)) {
            mPlaceId = "null";
        }
        boolean isReady = isReady();
        NFAd.sendAdEventWithReady(8, mType, mPlaceId, "", false, null, isReady);
        if (isReady) {
            mAdStatus = 2;
            // Status is already 2 at this point even if the activity, container or view is
            // missing, in which case nothing is logged or made visible.
            if (mActivity != null && bannerContainer != null && adView != null) {
                AnalyticsEvents.logBanner("nf_max_lib", "ad_show", mPlaceId, "", "");
                // The view changes are posted to the UI thread because Android views may only be
                // changed there, and showAd can also be reached from the SDK callback.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (adView != null) {
                                // Resumes the refresh that initAd and closeAd pause.
                                adView.startAutoRefresh();
                                adView.setVisibility(View.VISIBLE);
                            }
                            if (bannerContainer != null) {
                                bannerContainer.setVisibility(View.VISIBLE);
                            }
                        }catch (Exception e){
                            NFNotification.PushData("Firebase_Data_Log","LogException",e);
                            NFNotification.PushData("postCatchedException","customize", e.getMessage());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void closeAd() {
        // Only a banner in status 2 is hidden and logged as closed; from any status the result is
        // 3, which makes a later onAdLoaded pause refresh instead of showing.
        if (mAdStatus == 2) {
            if (mActivity != null && bannerContainer != null && adView != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            if (adView != null) {
                                // Refresh is paused only once an ad has loaded; the views are
                                // hidden either way.
                                if (mIsLoaded) {
                                    adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                                    adView.stopAutoRefresh();
                                }
                                adView.setVisibility(View.GONE);
                            }
                            if (bannerContainer != null) {
                                bannerContainer.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                            NFNotification.PushData("Firebase_Data_Log","LogException",e);
                        }
                    }
                });
            }
            AnalyticsEvents.logBanner("nf_max_lib", "ad_close", mPlaceId, "", "");
        }
        mAdStatus = 3;
    }

    @Override
    public void loadAd() {
        if (adView != null) {
            AnalyticsEvents.logBanner("nf_max_lib", "ad_load", "load", "", "");
            // When NFAd has an Amazon loader, every banner load goes through it using the top unit
            // key for mType 1 and the other key for any other type; adView.loadAd is called only
            // when there is no loader.
            if (NFAd.getInstance().getAmazonLoader() != null){
                String amazonUnitId = mType == 1 ?
                        NFAd.getInstance().ParaObject().getString("lib_amazon_b_top_unit_Id") :
                        NFAd.getInstance().ParaObject().getString("lib_amazon_b_unit_Id");
                // Created on the first load and reused for every later one.
                if (amazonListener == null) {
                    amazonListener = new AmazonLoadListener() {
                    };
                }
                NFAd.getInstance().getAmazonLoader().LoadBanner(amazonUnitId, amazonListener);
            }else {
                adView.loadAd();
            }
        }
    }

    @Override
    public boolean isReady(int checkCache, String placeId) {
        // Only the loaded flag counts; checkCache and placeId are ignored.
        return mIsLoaded;
    }

    @Override
    public void initAd() {
        // The flag is set before any work so repeated calls return early, and it is cleared again
        // when there is no activity so a later call can retry.
        if (mIsInit) {
            return;
        }
        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        adView = new MaxAdView(GetAdUnitId(), mActivity);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Logger.info("nf_max_lib", Logger.typeName(mType), " onAdLoaded: ", ad.getAdUnitId(), " 加载成功");
                OnAdLoaded();
                AnalyticsEvents.logBanner("nf_max_lib", "ad_sdk_load_success", "success", "", "");
                //加载完广告后需要判断目前是否需要展示，如果需要的话，直接展示
                if(mAdStatus == 1){
                	showAd("");
                }else if (mAdStatus != 2){
                    if (adView != null) {
                        adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                        adView.stopAutoRefresh();
                    }
                }
                // Sent for every successful load, after any pending show has been handled.
                NFAd.sendAdEvent(10, mType, mPlaceId, "", false, ad);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Logger.warn("nf_max_lib", Logger.typeName(mType), " onAdLoadFailed: ", error.getMessage());
                AnalyticsEvents.logBanner("nf_max_lib", "ad_sdk_load_fail", "fail", "", error.getCode() + "");
                OnAdLoadFailed();
                NFAd.getInstance().onLoadError(error,mType);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Logger.info("nf_max_lib", Logger.typeName(mType), " onAdClicked: ", ad.getAdUnitId(), " 点击");
                AnalyticsEvents.logBanner("nf_max_lib", "ad_sdk_clicked", mPlaceId, "", "");
                NFAd.sendAdEvent(9, mType, mPlaceId, "", false, ad);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Logger.info("nf_max_lib", Logger.typeName(mType), " onAdDisplayed: ", ad.getAdUnitId(), " 展示");
                AnalyticsEvents.logBanner("nf_max_lib", "ad_sdk_impression", mPlaceId, "", "");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Logger.warn("nf_max_lib", Logger.typeName(mType), " onAdDisplayFailed: ", error.getMessage());
                AnalyticsEvents.logBanner("nf_max_lib", "ad_sdk_imp_fail", mPlaceId, "", error.getCode() + "");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Logger.info("nf_max_lib", Logger.typeName(mType), " onAdHidden: ", ad.getAdUnitId(), " 关闭");
                AnalyticsEvents.logBanner("nf_max_lib", "ad_sdk_close", mPlaceId, "", "");
            }

            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

            }
        });

        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                NFAd.sendAdEvent(17, mType, mPlaceId, "", false, ad);
            }
        });

        // The container is picked only once, from the orientation at init time.
        int orientation = mActivity.getResources().getConfiguration().orientation;
        //设置广告的布局
        if(mType == 2){
            if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                bannerContainer = mActivity.findViewById(R.id.banner_bottom_landscape);
            }else if(orientation == Configuration.ORIENTATION_PORTRAIT){
                bannerContainer = mActivity.findViewById(R.id.banner_bottom_portrait);
            }
        }else if (mType == 1){
            bannerContainer = mActivity.findViewById(R.id.banner_top);
        }
        // Calculate the adView height
        int heightDp = MaxAdFormat.BANNER.getAdaptiveSize(mActivity).getHeight();
        int heightPx = AppLovinSdkUtils.dpToPx(mActivity.getApplicationContext(), heightDp);

        // The view fills the container's width and takes the pixel height computed above.
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));

        adView.setExtraParameter("adaptive_banner", "true");

        //需要时把容器高度设为广告高度
        if (Bootstrap.shouldResizeBanner(mActivity)) {
            bannerContainer.getLayoutParams().height = heightPx;
        }

        // The view is attached but kept hidden; only showAd makes it and the container visible.
        bannerContainer.addView(adView);
        bannerContainer.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);

        // Refresh stays paused until showAd starts it, and loadAd is called last so the first
        // request goes out with the view already in place.
        adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        adView.stopAutoRefresh();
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

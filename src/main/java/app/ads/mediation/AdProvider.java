/*
 * Contract for an ad backend: initialize it, load and show ads by placement, show banners, and
 * load rewarded or interstitial ads that report to their listeners. AdManagerBase implements
 * initialize, loadAd and show by delegating to its loader, and leaves the other three methods to
 * subclasses.
 */
package app.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import app.ads.sdk.core.mediation.model.AdRequest;
import app.ads.sdk.core.mediation.model.AdRequestConfig;
import app.ads.sdk.core.mediation.loader.LoadCallback;

public interface AdProvider {
    void loadAd(Context context, String placement, AdRequestConfig adRequestConfig, LoadCallback callback);
    void initialize(Context context, boolean productionMode, LoadCallback callback);
    void show(Activity activity, String adUnitId, String placement);
    void showBanner(Context context, RelativeLayout layout,AdRequest adRequest,int type,int position,BannerListener listener);
    void loadRewardedAd(Context context, AdRequest adRequest, RewardedListener listener);
    void loadInterstitialAd(Context context, AdRequest adRequest, InterstitialListener listener);


}

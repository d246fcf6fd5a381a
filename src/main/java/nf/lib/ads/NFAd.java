package nf.lib.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.nf.ad.AdBase;
import com.nf.ad.AdInfo;
import com.nf.ad.AdInterface;
import com.nf.ad.AdManager;
import com.nf.applovin.ad.AdBanner;
import com.nf.applovin.ad.AdInterstitial;
import com.nf.applovin.ad.AdNativeBanner;
import com.nf.applovin.ad.AdReward;
import com.nf.model.NFParamAd;
import com.nf.service.UnitySendMessage;

import app.core.ServiceHub;
import app.util.Logger;
import nf.sdk.amazon.AmazonLoader;
import shared.json.core.JsonUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AppLovin MAX ad lib. Its parameters are the asset nf_ad_lib.json: one NFParamAd object
 * (Value, LowValue) per ad unit key.
 */
public class NFAd extends AdBase {
    public static NFAd instance;
    public Params mParams;

    /**
     * The lib's parameters; getString gives "" for a missing key instead of throwing.
     */
    public static class Params extends JSONObject {
        public Params(String json) throws JSONException {
            super(json);
        }

        @Override
        public String getString(String name) {
            return optString(name);
        }
    }

    public NFAd() {
        mTagName = "nf_max_lib";
    }

    public static NFAd getInstance() {
        if (instance == null) {
            instance = new NFAd();
        }
        return instance;
    }

    /**
     * Creates the ads (mActivity must be set) and initialises each: 1 top and 2 bottom banner,
     * 3 interstitial, 14 splash (start ad) interstitial, 4 rewarded, 5 native banner.
     */
    public void InitAds() {
        AddAd(new AdBanner(mActivity, param("lib_b_top_unit_Id"), 1));
        AddAd(new AdBanner(mActivity, param("lib_b_unit_Id"), 2));
        AddAd(new AdInterstitial(mActivity, param("lib_int_unit_Id"), 3));
        AddAd(new AdInterstitial(mActivity, param("lib_splash_int_unit_Id"), 14));
        AddAd(new AdReward(mActivity, param("lib_rv_unit_Id"), 4));
        AddAd(new AdNativeBanner(mActivity, param("lib_nb_unit_Id"), 5));
    }

    private NFParamAd param(String key) {
        return JsonUtils.parseObject(ParaObject().getString(key), NFParamAd.class);
    }

    public Params ParaObject() {
        if (mParams == null) {
            try (InputStream in = mActivity.getAssets().open("nf_ad_lib.json")) {
                mParams = new Params(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return mParams;
    }

    public AmazonLoader getAmazonLoader() {
        return (AmazonLoader) ServiceHub.getAdSdkHost().getAdapter("nf_amazon_lib");
    }

    public void onLoadError(MaxError error, int type) {
        Logger.warn(mTagName, AdManager.GetAdTypeName(type), " load error ", Logger.str(error.getCode()), ": ", error.getMessage());
    }

    /**
     * A native banner asked to show before it has an ad: load one now (its load callback shows it).
     */
    public void ChangeScene(AdNativeBanner ad) {
        ad.TryLoadAd(-1L);
    }

    public static void sendAdEvent(int status, int type, String placeId, String msg, boolean isEnd, MaxAd ad) {
        sendAdEventWithReady(status, type, placeId, msg, isEnd, ad, false);
    }

    /**
     * Sends the event to Unity and the config provider; a closed rewarded ad (1 of type 4) also
     * grants the reward. Revenue (17) of banners and native banners goes to the event tracker per
     * mille; interstitial (3, 14) and rewarded add theirs when displayed.
     */
    public static void sendAdEventWithReady(int status, int type, String placeId, String msg, boolean isEnd, MaxAd ad, boolean isReady) {
        AdInfo info = new AdInfo();
        info.mStatus = status;
        info.mType = type;
        info.mPlaceId = placeId;
        info.mMsg = msg;
        info.mIsEnd = isEnd;
        info.mIsReady = isReady;
        if (ad != null) {
            info.mAdUnitId = ad.getAdUnitId();
            info.mRevenue = ad.getRevenue();
        }
        UnitySendMessage.notifyAdStatus(info);
        if (status == 1 && type == 4) {
            UnitySendMessage.OnVideoAdReward(info);
        }
        if (status == 17 && type != 3 && type != 14 && type != 4) {
            ServiceHub.getEventTracker().trackAdRevenue("Total_Ads_Revenue", info.mRevenue * 1000);
        }
        // A full-screen display (18; a rewarded video reports its start as 11) is that ad's
        // impression, with the revenue per mille.
        AdInterface shown = (status == 18 || status == 11) && (type == 3 || type == 14 || type == 4 || type == 12)
                ? getInstance().GetAd(type) : null;
        if (shown != null) {
            shown.onAdSdkImpression(placeId, info.mRevenue * 1000);
        }
        if (ServiceHub.getConfigProvider() != null) {
            ServiceHub.getConfigProvider().onAdInfo(info);
        }
    }
}

/*
 * Routes ad requests by ad type to the matching AdInterface in the ad lib, which is looked up
 * again on each call, and keeps config ads parsed from JSON by their Key. Type-based methods go
 * through getAd, which logs and returns null when the lib or the ad is missing, so the request
 * then does nothing or reports false. Config-ad methods resolve a key to an AdObject and reuse the
 * type-based methods with its Type and PlaceId.
 */
package com.nf.ad;

import app.core.ServiceHub;
import app.util.Logger;
import app.util.StringUtils;
import shared.json.core.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The JNI-facing ad front: requests by ad type go to the ad of that type in the ad lib
 * ("nf_ad_lib"); config ads (from "_ad_json" values) are named by key.
 */
public class AdManager {
    /**
     * Config ads by Key; a HashMap, so scans by Type and Idx follow no set order.
     */
    public final Map<String, AdObject> mAdObjects = new HashMap<>();

    public static String GetAdTypeName(int type) {
        switch (type) {
            case 1: return "BannerTop";
            case 2: return "BannerBottom";
            case 3: return "Interstitial";
            case 4: return "RewardVideo";
            case 5: return "NativeBanner";
            case 7: return "OpenAd";
            case 8: return "NativeBanner2";
            case 12: return "RewardInterstitial";
            case 14: return "SplashInterstitial";
            case 15: return "StarFavorSplash";
            // Unlisted types, such as 6 or 13, read as AdType plus the number, e.g. AdType6.
            default: return "AdType" + type;
        }
    }

    public AdBase GetAdBase() {
        return ServiceHub.getAdSdkHost().getAdBase("nf_ad_lib");
    }

    private AdInterface getAd(int type) {
        AdBase adBase = GetAdBase();
        // A null ad lib is treated the same as a missing ad.
        AdInterface ad = adBase == null ? null : adBase.GetAd(type);
        if (ad == null) {
            Logger.warn("nf_ad_lib", GetAdTypeName(type), " no such ad");
        }
        return ad;
    }

    public void showAd(int type, String placeId) {
        AdInterface ad = getAd(type);
        if (ad != null) {
            ad.showAd(placeId);
        }
    }

    public void showAd(int type, String placeId, int percent, int interval) {
        AdInterface ad = getAd(type);
        if (ad != null) {
            ad.showAd(placeId, percent, interval);
        }
    }

    public void closeAd(int type) {
        AdInterface ad = getAd(type);
        if (ad != null) {
            ad.closeAd();
        }
    }

    public void onLoadAd(int type, String placeId) {
        AdInterface ad = getAd(type);
        if (ad != null) {
            // placeId plays no part here; the load is requested with -1L.
            ad.TryLoadAd(-1L);
        }
    }

    public boolean checkAd(int type, String placeId) {
        AdInterface ad = getAd(type);
        // 1 is passed to isReady, as in ShowConfigAd, so both checks agree.
        return ad != null && ad.isReady(1, placeId);
    }

    /**
     * Shows the ad of adParam.mType at adParam.mCpPlaceId when it is ready; false otherwise.
     */
    public boolean ShowConfigAd(AdParam adParam) {
        AdInterface ad = getAd(adParam.mType);
        // Readiness is checked first, so false means nothing was shown.
        if (ad == null || !ad.isReady(1, adParam.mCpPlaceId)) {
            return false;
        }
        ad.showAd(adParam);
        return true;
    }

    /**
     * A later value with the same Key replaces the earlier object. An empty value is skipped; a bad one
     * is logged and adds nothing.
     */
    public void AddAdObject(String json) {
        if (StringUtils.isEmpty(json)) {
            return;
        }
        try {
            AdObject adObject = JsonUtils.parseObject(json, AdObject.class);
            // If parsing yields null, this dereference throws and is logged like a parse error.
            mAdObjects.put(adObject.mKey, adObject);
        } catch (Exception e) {
            Logger.error("nf_common_lib", "ad json error " + e.getMessage());
        }
    }

    public AdObject GetAdObjectByIdx(int type, int idx) {
        // The first match in map order wins when objects share Type and Idx.
        for (AdObject adObject : mAdObjects.values()) {
            if (adObject.mType == type && adObject.mIdx == idx) {
                return adObject;
            }
        }
        return null;
    }

    public void ShowConfigAd(String key) {
        AdObject adObject = mAdObjects.get(key);
        if (adObject != null) {
            // Uses the object's PlaceId; no readiness check is made before showing.
            showAd(adObject.mType, adObject.mPlaceId);
        }
    }

    public void CloseConfigAd(String key) {
        AdObject adObject = mAdObjects.get(key);
        if (adObject != null) {
            closeAd(adObject.mType);
        }
    }

    public boolean CheckConfigAd(String key) {
        AdObject adObject = mAdObjects.get(key);
        // False for an unknown key, a missing ad, or one not ready.
        return adObject != null && checkAd(adObject.mType, adObject.mPlaceId);
    }

    /**
     * Called when a full-screen ad closes.
     */
    public void NoteAdData(int type, String placeId) {
        // Only logs the close.
        Logger.info("nf_ad_lib", GetAdTypeName(type), " closed at ", placeId);
    }
}

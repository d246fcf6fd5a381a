package com.nf.ad;

import android.os.Message;

import com.applovin.sdk.AppLovinSdk;
import com.nf.adapter.BaseAdapter;

import app.core.ServiceHub;
import app.util.DeviceUtils;
import app.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad lib registered as "nf_ad_lib". Keeps its ads by map key (the type as text) and runs their
 * deferred init and load on the main looper through the game manager's handler, which hands the
 * messages back to myHandleMessage.
 */
public class AdBase extends BaseAdapter {
    public static final int MSG_INIT = 7001;
    public static final int MSG_LOAD = 7002;

    public String mTagName = "nf_ad_lib";
    public final Map<String, AdInterface> mAds = new HashMap<>();

    public void AddAd(AdInterface ad) {
        ad.SetMapKey(String.valueOf(ad.mType));
        mAds.put(ad.mMapKey, ad);
        ad.initAd();
    }

    public AdInterface GetAd(int type) {
        return mAds.get(String.valueOf(type));
    }

    /**
     * method is "Init" or "Load"; the ad kept under mapKey gets initAd or loadAd after delay ms.
     */
    public void SendMessageDelayed(String mapKey, String method, int type, long delay) {
        Logger.debug(mTagName, AdManager.GetAdTypeName(type), " ", method, " in ", Logger.str(delay), " ms");
        Message msg = Message.obtain();
        msg.what = "Init".equals(method) ? MSG_INIT : MSG_LOAD;
        msg.obj = mapKey;
        ServiceHub.getGameManager().sendMessageDelayed(msg, delay);
    }

    @Override
    public void myHandleMessage(Message msg) {
        if (msg.what != MSG_INIT && msg.what != MSG_LOAD) {
            return;
        }
        AdInterface ad = mAds.get((String) msg.obj);
        if (ad == null) {
            return;
        }
        if (msg.what == MSG_INIT) {
            ad.initAd();
        } else {
            ad.loadAd();
        }
    }

    @Override
    public void onPause() {
        for (AdInterface ad : mAds.values()) {
            ad.onPause();
        }
    }

    @Override
    public void onResume() {
        for (AdInterface ad : mAds.values()) {
            ad.onResume();
        }
    }

    public void onDestroy() {
        for (AdInterface ad : mAds.values()) {
            ad.onDestroy();
        }
    }

    public boolean GetIsLowEndDevice() {
        return DeviceUtils.getDeviceLevel(mActivity) == 0;
    }

    public void ShowAdInspector() {
        AppLovinSdk.getInstance(mActivity).showMediationDebugger();
    }
}

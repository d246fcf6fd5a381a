/*
 * Runs a location and privacy consent check for an activity through one lazily created shared
 * instance, and reports the outcome to an AdEventListener. startLocationCheck stores the activity,
 * listener and ignoreLimit flag, builds a new permission dialog and reads the region-check flag
 * from resources. If acceptance is already stored and no recheck is forced, it goes straight to
 * the success sequence: game manager onLocationChecked, then callback.onAdShown, then
 * onLocationDone. Otherwise it sends onAdClosed, may show the dialog, and hands off to
 * dispatchByCountry. That method either shows the dialog or runs the success sequence, depending
 * on the country code.
 */
package com.nf.location;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.nf.adapter.BaseAdapter;

import app.callbacks.AdEventListener;
import app.nf.location.ui.LocationPermissionDialog;
import app.core.ServiceHub;

import app.util.AppUtils;
import app.util.Bootstrap;
import app.util.Logger;
import app.util.RegionRules;
import app.util.RegionUtils;

import java.lang.reflect.Method;

public class NFLocation extends BaseAdapter {
    /**
     * Returns the listener stored by the latest startLocationCheck, so it is null before the first
     * check; calling it also creates the shared instance if needed.
     */
    public static AdEventListener getCallback() {
        return getInstance().callback;
    }

    /**
     * The second flag is passed through as startLocationCheck's showDialogFirst argument.
     */
    public static void requestLocation(Activity activity, boolean showDialogFirst, boolean ignoreLimit, AdEventListener callback)
    {
        getInstance().startLocationCheck(activity, showDialogFirst, ignoreLimit, callback);
    }

    /**
     * Shared instance, created on the first getInstance call and reused by both static entry
     * points.
     */
    @SuppressLint("StaticFieldLeak")
    public static NFLocation instance = null;
    public NFLocation() {
        LogVersionName("nf_location_lib", "com.nf.location.BuildConfig");
    }

    public static NFLocation getInstance() {
        if (instance == null) {
            instance = new NFLocation();
        }
        return instance;
    }

    /**
     * Stays false until startLocationCheck has set an activity, so a stored accept flag is ignored
     * before the first check.
     */
    public final boolean isLocationAccepted() {
        if (null != mActivity)
        {
            return AppUtils.getFlag("LocationAccept");
        }
        return false;
    }

    /**
     * 允许展示弹框，这个会根据黄区绿区显示
     */
    public void dispatchByCountry()
    {
        String country = RegionUtils.getCountryCode();
        // A missing or empty country code is treated as restricted and shows the dialog; CN and HK
        // count only when regionCheckEnabled is true, so "CN" with the flag off falls through to
        // RegionRules.
        if (null == country || country.isEmpty() || (regionCheckEnabled && (country.equals("CN") || country.equals("HK"))))
        {
            permissionDialog.show();
        }
        else if (RegionRules.getRegionType(country) > 0)
        {
            // A positive region type also requires the dialog; zero or negative takes the direct
            // success path below.
            permissionDialog.show();
        }
        else {
            // The success sequence runs only when a listener was supplied, while
            // permissionDialog.onShow() runs either way.
            if (null != callback) {
                //回调检查成功
                ServiceHub.getGameManager().onLocationChecked();
                callback.onAdShown();
                onLocationDone();
            }
            permissionDialog.onShow();
        }
    }

    public LocationPermissionDialog permissionDialog;

    public AdEventListener callback = null;
    /**
     * Reloaded from the locationConsentFlag resource on every check; when true, CN and HK always
     * get the dialog.
     */
    public boolean regionCheckEnabled = false;
    /**
     * Mirrors ignoreLimit, and when true a stored acceptance does not end the check early.
     */
    public boolean skipPrivacyCheck = false;





    /**
     * @param activity    从哪个activity启动
     * @param showDialogFirst 为true时先调用权限弹窗
     * @param ignoreLimit 为true时即使已接受隐私声明也重新检查
     * @param callback    检查结果回调
     */
    public final void startLocationCheck(Activity activity, boolean showDialogFirst, boolean ignoreLimit, AdEventListener callback)
    {
        this.mActivity = activity;
        this.callback = callback;
        skipPrivacyCheck = ignoreLimit;

        // A new dialog is made on every call, so it always uses the activity passed this
        // time.
        permissionDialog = new LocationPermissionDialog().setActivity(mActivity);

        regionCheckEnabled = Bootstrap.getBool(R.bool.locationConsentFlag);
        // isLocationAccepted depends on mActivity, which is assigned a few lines above, so this
        // test sees the current activity.
        if (instance.isLocationAccepted() && !skipPrivacyCheck) {
            Logger.info("NFLocation 已经显示检查隐私声明 ！！");
            if (null != callback) {
                //回调检查成功
                ServiceHub.getGameManager().onLocationChecked();
                callback.onAdShown();
                onLocationDone();
            }
            return;
        }

        Logger.info("NFLocation 开始获取位置检查隐私声明");
        if (null != callback) {
            // On this path the listener receives onAdClosed first and may receive onAdShown later
            // from dispatchByCountry.
            callback.onAdClosed();
        }
        if (showDialogFirst)
        {
            // With showDialogFirst true the dialog is shown here, and dispatchByCountry may call
            // show() again for restricted countries.
            permissionDialog.show();
        }

        Logger.info(">>> NFLocation 只获取本地 不请求");

        localOnlyMode = true;
        dispatchByCountry();
    }

    public boolean privacyAccepted = false;
    public boolean localOnlyMode = false;

    public Method unitySendMethod = null;
    /**
     * Receiver class and method names for a reflective Unity message; unitySendMethod starts null.
     */
    public String unityReceiverClass = "com.nf.service.UnitySendMessage";
    public String unityFinishMethod = "PermissionsFinish";


    /**
     * Empty hook invoked right after callback.onAdShown in each success sequence.
     */
    public void onLocationDone() {

    }
}

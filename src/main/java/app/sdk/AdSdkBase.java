/*
 * Base for an ad SDK bridge whose methods are empty or return fixed defaults, for subclasses to
 * override. setDelegate stores the delegate and Activity in static fields shared by all instances,
 * and getDelegate reads the delegate back.
 */
package app.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.nf.util.NFBundle;

public class AdSdkBase {
    @SuppressLint("StaticFieldLeak")
    public static AdSdkBase m_delegate = null;
    @SuppressLint("StaticFieldLeak")
    public static Activity mActivity = null;
    public boolean IsShowAdCustomize = false;

    public static AdSdkBase getDelegate() {
        return m_delegate;
    }

    /**
     * An instance method that writes statics: each call replaces the delegate and Activity for
     * every caller, and getDelegate returns null until it is first called.
     */
    public void setDelegate(AdSdkBase delegate, Activity activity) {
        m_delegate = delegate;
        mActivity = activity;
    }

    public void InitSdk(int adType) {
    }

    public void showAD(int adType, String label) {

    }

    public void showAD(int adType, String label, int hgravity, int vgravity) {

    }

    public void closeAD(int adType) {

    }


    public void onEventCount(String eventId, NFBundle bundle) {
    }

    /**
     * Default returns an empty id for every index.
     */
    public String getLeaderBoardId(int leaderBoardIdx) {
        return "";
    }

    public String customMethodByString(String funcName, String args) {
        throw null;
    }

    public String customMethodByString(String funcName, String args1, String args2) {
        return "";
    }

    public void customMethod(String funcName, String args) {
        throw null;
    }

    public void customMethod(String funcName, String args1, String args2) {

    }

    public void UnitySendMessage(String adName, String funcName, String args) {

    }

    public void toPay(int itemId, int toAddBoost) {
        throw null;
    }

}

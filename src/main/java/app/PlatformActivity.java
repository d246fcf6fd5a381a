/*
 * Unity-facing activity that stores the application context in a static field, hands itself to
 * JniService on create, and notifies Unity when it returns to the foreground. unityState moves
 * only between 0 and 1: onStop turns 1 into 0, and onResume turns 0 into 1 and sends the message.
 * From the starting value -1, neither step applies.
 */
package app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.nf.service.JniService;
import com.unity3d.player.UnityPlayer;
import app.util.Logger;

public class PlatformActivity extends UnityPlayerActivity {

    public static Context appContext;
    public int unityState = -1;
    public ClipboardManager clipboardManager;

    /**
     * 复制到剪切板
     *
     * @param text
     */
    public void copyToClipboard(String text) throws Exception {
        // Prepares a Looper when the calling thread has none, so this can be called off the main
        // thread; appContext must already be set by onCreate.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        clipboardManager = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("data", text);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * 检查一次订阅状态
     *
     * @param itemid
     */
    public void checkSubscription(String itemid) {
        Logger.info("[WY]---检查一次订阅状态");
    }

    /**
     * 支付
     *
     * @param payId
     * @param payType
     */
    public void onPay(int payId, int payType) {
        // Only logs the ids; no payment flow starts here.
        Logger.info("[WY]---调用了支付函数，payId:" +payId + "，payType:" + payType);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        JniService.init(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>" + "onPause");

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>" + "onResume");
        if (unityState == 0) {
            unityState = 1;
            // Calls the Unity script method EnterForeground on the GameObject named Platform with
            // an empty message.
            UnityPlayer.UnitySendMessage("Platform", "EnterForeground", "");
        }
    }

    @Override
    public void onStop() {
        Logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>" + "onStop");
        super.onStop();
        if (unityState == 1) {
            unityState = 0;
        }
    }

    public void onResumeHook() {
    }

    public void onStopHook() {
    }
}

/*
 * Activity base that forwards lifecycle, activity-result, new-intent and permission callbacks to
 * the ServiceHub game manager and the permission helper. onCreate warms up ServiceHub, then
 * registers two callbacks with the game manager. Messages go to onUnityMessage, which only logs,
 * and any reported value triggers onEnterForeground. That path looks up a method by reflection,
 * using the two name fields, and invokes it with an empty string.
 */
package app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import app.core.ServiceHub;
import app.permission.PermissionHelper;
import callback.MessageListener;
import callback.ObjectCallback;
import app.util.Logger;
import app.util.ObjectFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GameActivity extends Activity {

    /**
     * Filled on the first call where findMethod returns non-null and reused after that; while it
     * is null, every call searches again.
     */
    public Method enterForegroundMethod = null;
    public String unityClassName = "com.nf.service.UnitySendMessage";
    public String unityMethodName = "EnterForeground";

    public void sendEnterForeground() {
        try {
            if (enterForegroundMethod == null) {
                enterForegroundMethod = ObjectFactory.findMethod(
                        unityClassName,
                        unityMethodName, String.class);
            }
            if (enterForegroundMethod != null) {
                // The receiver argument is this activity; Method.invoke ignores the receiver when
                // the target method is static.
                enterForegroundMethod.invoke(this, "");
            }
        } catch (IllegalAccessException e) {
            Logger.error("enterForeground IllegalAccessException error =" + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Logger.error("enterForeground InvocationTargetException error =" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void onUnityMessage(Message message) {
        Logger.debug("myHandleMessage");
    }

    public void onEnterForeground() {
        sendEnterForeground();
    }

    /**
     * Only asks the game manager to set up the splash; UnityPlayerActivity calls it at the end of
     * onCreate, after the player view exists.
     */
    public void pauseSdk() {
        ServiceHub.getGameManager().initSplash();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        ServiceHub.getGameManager().onThirdPartyResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handleResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceHub.warmUp();
        ServiceHub.getGameManager().init(this, new MessageListener() {
            @Override
            public void onMessage(Message message) {
                onUnityMessage(message);
            }
        }, new ObjectCallback() {
            @Override
            public void onValue(Object obj) {
                // The reported value is not used; any report counts as entering the foreground.
                onEnterForeground();
            }
        });
    }

    @Override
    public void onDestroy() {
        Logger.debug("app onDestroy");
        // The game manager is told before super.onDestroy, while the other forwards here run after
        // their super call.
        ServiceHub.getGameManager().onDestroyed();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ServiceHub.getGameManager().onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        ServiceHub.getGameManager().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceHub.getGameManager().onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        ServiceHub.getGameManager().onStop();
    }

    public void showAdInspector(View view) {
        if (ServiceHub.getAdManager() != null && ServiceHub.getAdManager().GetAdBase() != null) {
            ServiceHub.getAdManager().GetAdBase().ShowAdInspector();
            // Splash is switched off only when the inspector was actually opened.
            ServiceHub.getGameManager().setSplashEnabled(false);
        }
    }
}

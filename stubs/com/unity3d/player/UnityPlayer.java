/* Stand-in for the Unity engine's player (not part of this program): an empty view whose lifecycle
 * calls do nothing, and UnitySendMessage, which prints one line with what the engine would receive. */
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
    }

    /** Prints e.g. {@code UnitySendMessage Platform.EnterForeground("")}. */
    public static void UnitySendMessage(String object, String method, String arg) {
        System.out.println("UnitySendMessage " + object + "." + method + "(\"" + arg + "\")");
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void newIntent(Intent intent) {
    }

    /** No engine takes key or touch events. */
    public boolean injectEvent(InputEvent event) {
        return false;
    }
}

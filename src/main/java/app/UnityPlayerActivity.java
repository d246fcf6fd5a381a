/*
 * Hosts a UnityPlayer as the whole content view and relays lifecycle, memory, configuration,
 * focus, input and intent events to it. GameActivity's overrides, reached through super, keep
 * driving the SDK side. Every override after onCreate uses unityPlayer, so onCreate must have run
 * first.
 */
package app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

/**
 * 这里管控UnityPlayer的生命周期
 * 而GameActivity里管控的是自定义SDK的生命周期
 */
public class UnityPlayerActivity extends GameActivity implements IUnityPlayerLifecycleEvents {

    public UnityPlayer unityPlayer;

    public String processIntent(String cmdLine){
        return cmdLine;
    }

    // Setup activity layout
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The unity extra goes through processIntent, which returns it unchanged here, and is
        // written back before the player is created, so a subclass can rewrite the command line.
        String cmdLine = processIntent(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        // This activity is both the context and the lifecycle-events listener, so Unity calls
        // onUnityPlayerUnloaded and onUnityPlayerQuitted below.
        unityPlayer = new UnityPlayer(this, this);
        setContentView(unityPlayer);
        unityPlayer.requestFocus();
        pauseSdk();
    }

    // Quit Unity
    @Override
    public void onDestroy() {
        Log.v(">>>>>>>>>>>>>>>>>>>>>", "开始销毁");
        // Unity shuts down before super.onDestroy, so the game manager teardown in GameActivity
        // runs afterwards.
        unityPlayer.destroy();
        Log.v(">>>>>>>>>>>>>>>>>>>>>", "销毁结束");
        super.onDestroy();
    }

    // Pause Unity
    @Override
    public void onPause() {
        super.onPause();
        unityPlayer.pause();
    }

    // Resume Unity
    @Override
    public void onResume() {
        super.onResume();
        unityPlayer.resume();
    }

    // Low Memory Unity
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        unityPlayer.lowMemory();
    }

    // Trim Memory Unity
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is passed on as low memory; other trim levels are
        // ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            unityPlayer.lowMemory();
        }
    }

    // This ensures the layout will be correct.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        unityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        unityPlayer.windowFocusChanged(hasFocus);
    }

    // Force event injection of multiple key events by overriding dispatchKeyEvent().
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return unityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called, so the activity's default key handling never runs; the result tells
        // Android whether Unity consumed the key.
        return unityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return unityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return unityPlayer.injectEvent(event);
    }

    /**
     * Overrides the Activity method even without the annotation, so generic motion such as
     * joystick input reaches Unity.
     */
    public boolean onGenericMotionEvent(MotionEvent event) {
        return unityPlayer.injectEvent(event);
    }


    @Override
    public void onNewIntent(Intent intent) {
        // Replace the launch intent so that later queries see the newest one.
        setIntent(intent);
        unityPlayer.newIntent(intent);
    }

    @Override
    public void onUnityPlayerQuitted() {
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // The task goes to the background instead of the activity finishing.
        moveTaskToBack(true);
    }
}

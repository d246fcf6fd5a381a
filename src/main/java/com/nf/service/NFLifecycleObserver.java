/*
 * Measures how long the app stays in the background and, on return, passes that duration to the
 * game manager's showAd. onPause stamps pauseTime and sets paused only when no permission request
 * is pending, so returning from a permission dialog does not count as a trip to the background.
 * onResume uses the stamp only while paused is set, then clears both.
 */
package com.nf.service;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.core.ServiceHub;
import app.util.Logger;

public class NFLifecycleObserver implements DefaultLifecycleObserver {

    public long pauseTime = 0l;
    public long resumeTime = 0l;

    public boolean paused = false;

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

        Logger.debug("nf_common_lib", "LifecycleObserver onStart");
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Logger.debug("nf_common_lib", "LifecycleObserver onResume");
        if (paused) {
            resumeTime = System.currentTimeMillis();
            // Example: a pause at 10000 ms and a resume at 15000 ms give showAd(5000).
            long backgroundMillis = resumeTime - pauseTime;
            ServiceHub.getGameManager().showAd(backgroundMillis);
            pauseTime = 0l;
        }
        // Cleared outside the if, so the flag always ends false after any resume.
        paused = false;
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        Logger.debug("nf_common_lib", "LifecycleObserver onPause");
        if ( !ServiceHub.getGameManager().isPermissionRequestPending()) {
            pauseTime = System.currentTimeMillis();
            paused = true;
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {

        Logger.debug("nf_common_lib", "LifecycleObserver onDestroy");

    }
}

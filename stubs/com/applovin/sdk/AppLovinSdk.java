/* Stand-in for the AppLovin MAX SDK (not part of this program): the SDK instance: its settings and the
 * mediation debugger (ad inspector), which here only logs that it would open. */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "showMediationDebugger: the mediation debugger (ad inspector) would open here");
    }
}

/* Stand-in for the AppLovin MAX SDK (not part of this program): the SDK settings; verbose logging stays off. */
package com.applovin.sdk;

public class AppLovinSdkSettings {
    public boolean isVerboseLoggingEnabled() {
        return false;
    }
}

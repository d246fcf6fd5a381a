/* Stand-in for the AppLovin MAX SDK (not part of this program): what MAX passes to an adapter's
 * initialize: the network's server parameters and the user consent (null: unknown). */
package com.applovin.mediation.adapter.parameters;

import android.os.Bundle;

public class MaxAdapterInitializationParameters {
    private final Bundle serverParameters;
    private final Boolean hasUserConsent;

    public MaxAdapterInitializationParameters(Bundle serverParameters, Boolean hasUserConsent) {
        this.serverParameters = serverParameters;
        this.hasUserConsent = hasUserConsent;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }

    public Boolean hasUserConsent() {
        return hasUserConsent;
    }
}

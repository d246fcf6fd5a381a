/* Stand-in for the AppLovin MAX SDK (not part of this program): what MAX passes to an adapter's load
 * and show calls: the initialization parameters plus the network's placement id. */
package com.applovin.mediation.adapter.parameters;

import android.os.Bundle;

public class MaxAdapterResponseParameters extends MaxAdapterInitializationParameters {
    private final String thirdPartyAdPlacementId;

    public MaxAdapterResponseParameters(Bundle serverParameters, Boolean hasUserConsent, String thirdPartyAdPlacementId) {
        super(serverParameters, hasUserConsent);
        this.thirdPartyAdPlacementId = thirdPartyAdPlacementId;
    }

    public String getThirdPartyAdPlacementId() {
        return thirdPartyAdPlacementId;
    }
}

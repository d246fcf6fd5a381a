/* Stand-in for the AppLovin MAX SDK (not part of this program): what an adapter reports for an app-open ad. */
package com.applovin.mediation.adapter.listeners;

import com.applovin.mediation.adapter.MaxAdapterError;

public interface MaxAppOpenAdapterListener {
    void onAppOpenAdLoaded();

    void onAppOpenAdLoadFailed(MaxAdapterError error);

    void onAppOpenAdDisplayed();

    void onAppOpenAdDisplayFailed(MaxAdapterError error);

    void onAppOpenAdClicked();

    void onAppOpenAdHidden();
}

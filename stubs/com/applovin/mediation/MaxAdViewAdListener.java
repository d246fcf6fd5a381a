/* Stand-in for the AppLovin MAX SDK (not part of this program): ad view (banner) events. */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}

/* Stand-in for the AppLovin MAX SDK (not part of this program): ad revenue events. */
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}

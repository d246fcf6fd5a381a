/* Stand-in for the AppLovin MAX SDK (not part of this program): a served ad: its ad unit id and a small fixed
 * revenue (USD per impression). */
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double getRevenue() {
        return 0.002;
    }
}

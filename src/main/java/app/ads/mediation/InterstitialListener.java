/*
 * Interstitial callbacks: AdListener plus a show failure with its code, and an impression.
 */
package app.ads.mediation;

public interface InterstitialListener extends AdListener {

    public void onAdFailedToShow(int code, String error);
    public void onAdImpression();
}

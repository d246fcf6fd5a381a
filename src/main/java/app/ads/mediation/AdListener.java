/*
 * Callbacks for an ad's load result, click, opening and closing.
 */
package app.ads.mediation;

public interface AdListener {

    public void onAdLoaded();
    public void onAdFailedToLoad(int code, String error);

    public void onAdClicked();

    public void onAdClosed();

    public void onAdOpened();
}

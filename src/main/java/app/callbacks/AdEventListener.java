/*
 * Callbacks for an ad's three outcomes: shown, closed, or failed.
 */
package app.callbacks;

public interface AdEventListener {
    void onAdShown();
    void onAdClosed();
    void onAdFailed();
}

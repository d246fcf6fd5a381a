/*
 * Banner callbacks: everything in AdListener plus an impression notification.
 */
package app.ads.mediation;

public interface BannerListener extends AdListener {

    public void onAdImpression();
}

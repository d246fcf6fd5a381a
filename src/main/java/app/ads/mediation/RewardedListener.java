/*
 * Rewarded-ad callbacks: AdListener plus a show failure, an impression and an earned reward.
 */
package app.ads.mediation;

public interface RewardedListener extends AdListener {

    public void onAdFailedToShow(int code, String error);
    public void onAdImpression();
    public void onUserEarnedReward();
}

package ads.banner;

/**
 * Declares no methods; BannerAdapter.showAd reports to it.
 */
public interface BannerAdCallback {
}

package app.ads.sdk.core.mediation.model;

/**
 * One ad to load or show: its placement and the ad unit that serves it.
 */
public class AdRequest {

    private final String placementId;
    private final String adUnitId;

    public AdRequest(String placementId, String adUnitId) {
        this.placementId = placementId;
        this.adUnitId = adUnitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}

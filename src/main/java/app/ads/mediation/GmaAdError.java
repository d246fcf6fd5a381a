/*
 * Builds AdException values for GMA errors through static factories, one per GmaAdErrorCategory
 * used here. It reports the domain "GMA" instead of the base's null, while getCode stays -1. The
 * request-based factories and noAdError store placement id, ad unit id and description as the
 * error arguments, in that order, so handlers can read them from getErrorArguments.
 */
package app.ads.mediation;

import app.ads.sdk.core.mediation.model.AdRequest;

public class GmaAdError extends AdException {

    public static GmaAdError adNotLoadedError(AdRequest request) {
        String description =
                String.format("Cannot show ad that is not loaded for placement %s", request.getPlacementId());
        return new GmaAdError(
                GmaAdErrorCategory.AD_NOT_LOADED_ERROR,
                description,
                request.getPlacementId(),
                request.getAdUnitId(),
                description);
    }

    /**
     * A single String argument resolves to the constructor that takes a description, because that
     * overload is more specific than the plain varargs one. This error therefore carries the
     * description and an empty argument array.
     */
    public static GmaAdError scarUnsupportedError(String description) {
        return new GmaAdError(GmaAdErrorCategory.SCAR_UNSUPPORTED, description);
    }

    public static GmaAdError internalLoadError(AdRequest request, String errorDescription) {
        return new GmaAdError(
                GmaAdErrorCategory.INTERNAL_LOAD_ERROR,
                errorDescription,
                request.getPlacementId(),
                request.getAdUnitId(),
                errorDescription);
    }

    public static GmaAdError internalShowError(AdRequest request, String errorDescription) {
        return new GmaAdError(
                GmaAdErrorCategory.INTERNAL_SHOW_ERROR,
                errorDescription,
                request.getPlacementId(),
                request.getAdUnitId(),
                errorDescription);
    }

    /**
     * Only the description is stored as an argument, since there is no request to take a placement
     * or ad unit from.
     */
    public static GmaAdError internalSignalsError(String errorDescription) {
        return new GmaAdError(
                GmaAdErrorCategory.INTERNAL_SIGNALS_ERROR, errorDescription, errorDescription);
    }

    public static GmaAdError noAdError(String placement, String adUnit, String errorDescription) {
        return new GmaAdError(
                GmaAdErrorCategory.NO_AD_ERROR,
                errorDescription,
                placement,
                adUnit,
                errorDescription
        );
    }

    public static GmaAdError queryNotFoundError(AdRequest request) {
        // For placement "p1" this yields "Missing queryInfoMetadata for ad p1".
        String errorDescription =
                String.format("Missing queryInfoMetadata for ad %s", request.getPlacementId());
        return new GmaAdError(
                GmaAdErrorCategory.QUERY_NOT_FOUND_ERROR,
                errorDescription,
                request.getPlacementId(),
                request.getAdUnitId(),
                errorDescription);
    }

    /**
     * Leaves the description null; everything passed goes into the argument array.
     */
    public GmaAdError(GmaAdErrorCategory errorCategory, Object... errorArguments) {
        super(errorCategory, null, errorArguments);
    }

    public GmaAdError(GmaAdErrorCategory errorCategory, String description, Object... errorArguments) {
        super(errorCategory, description, errorArguments);
    }

    @Override
    public String getDomain() {
        return "GMA";
    }
}

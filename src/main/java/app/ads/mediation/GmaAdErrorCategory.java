package app.ads.mediation;

/**
 * What went wrong in a {@link GmaAdError}; AdException keeps it as its error category.
 */
public enum GmaAdErrorCategory {
    AD_NOT_LOADED_ERROR,
    SCAR_UNSUPPORTED,
    INTERNAL_LOAD_ERROR,
    INTERNAL_SHOW_ERROR,
    INTERNAL_SIGNALS_ERROR,
    NO_AD_ERROR,
    QUERY_NOT_FOUND_ERROR
}

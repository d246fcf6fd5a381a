package app.ads.sdk.core.mediation.model;

/**
 * Load settings handed to the AdLoader as they are; the library reads none of them.
 */
public class AdRequestConfig {
}

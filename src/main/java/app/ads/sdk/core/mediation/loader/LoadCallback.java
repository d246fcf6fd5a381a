package app.ads.sdk.core.mediation.loader;

/**
 * Passed through AdManagerBase to the AdLoader unchanged; the library calls no method on it, so the
 * loader and its caller agree on what it receives.
 */
public interface LoadCallback {
}

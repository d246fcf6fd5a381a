/*
 * Empty marker interface; only its implementers can reach an ErrorHandler.
 */
package app.ads.mediation;

public interface ErrorMarker {
}

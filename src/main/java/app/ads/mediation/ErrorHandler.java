/*
 * Receives reported errors; the type bound limits it to ErrorMarker implementations.
 */
package app.ads.mediation;

public interface ErrorHandler<T extends ErrorMarker> {
    void handleError(T error);
}

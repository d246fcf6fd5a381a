package nf.sdk.amazon;

import callback.Marker;

/**
 * Listener the ads hand to the Amazon loader; it declares no methods.
 */
public interface AmazonLoadListener extends Marker {
}

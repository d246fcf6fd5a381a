/*
 * An empty interface used as the callback type of native ad adapters.
 */
package ads.callback;

public interface NativeAdCallback {
}

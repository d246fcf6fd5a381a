package ads.callback;

/**
 * Declares no methods, so any class can be passed as AdListener.
 */
public interface AdListener {
}

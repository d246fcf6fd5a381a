package ads.callback;

/**
 * Declares no methods, so any class can be passed as AdListener2.
 */
public interface AdListener2 {
}

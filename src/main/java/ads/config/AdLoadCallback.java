package ads.config;

/**
 * Declares no methods; AdLoader reports a load outcome to it.
 */
public interface AdLoadCallback {
}

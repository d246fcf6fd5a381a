package ads.config;

import androidx.annotation.NonNull;

/**
 * Base class of the ad adapters
 */
public class AdController {

    /**
     * Returns true unless a subclass overrides it.
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Each call builds a new config with all three fields null.
     */
    @NonNull
    public ads.config.AdConfig createDefaultConfig() {
        return new ads.config.AdConfig.AdConfigBuilder().build();
    }
}

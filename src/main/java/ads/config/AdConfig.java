/*
 * Carries an ad's id, unit name and type as final nullable strings. Callers set the mutable
 * builder's public fields, then build() passes the builder to the constructor, which reads each
 * field through the builder's static accessors. Fields left unset stay null.
 */
package ads.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Immutable values built by {@link AdConfigBuilder}
 */
public final class AdConfig {
    @Nullable
    public final String adId;
    @Nullable
    public final String adUnitName;
    @Nullable
    public final String adType;

    /**
     * Copies the builder's values as they are at this moment, so later changes to the builder
     * don't reach this config.
     */
    public AdConfig(@NonNull ads.config.AdConfig.AdConfigBuilder builder) {
        this.adId = AdConfigBuilder.readAdId(builder);
        this.adUnitName = AdConfigBuilder.readAdUnitName(builder);
        this.adType = AdConfigBuilder.readAdType(builder);
    }

    @Nullable
    public String getAdId() {
        return adId;
    }

    @Nullable
    public String getAdUnitName() {
        return adUnitName;
    }

    @Nullable
    public String getAdType() {
        return adType;
    }

    /**
     * Builder for AdConfig
     */
    public static final class AdConfigBuilder {
        @Nullable
        public String adId;
        @Nullable
        public String adUnitName;
        @Nullable
        public String adType;

        public static String readAdId(ads.config.AdConfig.AdConfigBuilder b) {
            return b.adId;
        }

        public static String readAdUnitName(ads.config.AdConfig.AdConfigBuilder b) {
            return b.adUnitName;
        }

        public static String readAdType(ads.config.AdConfig.AdConfigBuilder b) {
            return b.adType;
        }

        /**
         * Each call makes a new AdConfig, so one builder can yield several configs.
         */
        @NonNull
        public ads.config.AdConfig build() {
            return new ads.config.AdConfig(this);
        }
    }
}

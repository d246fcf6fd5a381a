/*
 * Prints AdController's enabled flag and the fields of its default config, then builds an AdConfig
 * from a builder with three fields set and prints them.
 */
package app.start;

import ads.config.AdConfig;
import ads.config.AdController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A caller's use of the ads.* library: AdController's default config and an AdConfig from its builder. */
@RunWith(RobolectricTestRunner.class)
public class AdsConfigExample {
    @Test
    public void run() {
        AdController controller = new AdController();
        // The default config's fields are printed as they are, so unset ones appear as null.
        AdConfig defaults = controller.createDefaultConfig();
        System.out.println("enabled=" + controller.isEnabled() + " default adId=" + defaults.adId
                + " adUnitName=" + defaults.adUnitName + " adType=" + defaults.adType);
        AdConfig.AdConfigBuilder builder = new AdConfig.AdConfigBuilder();
        builder.adId = "id-1";
        builder.adUnitName = "unit-1";
        builder.adType = "banner";
        // All three builder fields are set before build, so the printed config shows each one.
        AdConfig built = builder.build();
        System.out.println("built adId=" + built.adId + " adUnitName=" + built.adUnitName + " adType=" + built.adType);
    }
}

package app.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The privacy region rule of the location check: regions above 0 must show the privacy prompt.
 */
public class RegionRules {
    /**
     * GDPR countries: the EEA, the United Kingdom and Switzerland.
     */
    private static final Set<String> GDPR = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "GB", "CH"));

    /**
     * 1 for a GDPR country, else 0.
     */
    public static int getRegionType(String country) {
        return GDPR.contains(country) ? 1 : 0;
    }
}

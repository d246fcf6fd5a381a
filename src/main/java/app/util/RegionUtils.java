package app.util;

import java.util.Locale;

public class RegionUtils {

    /**
     * The device's country code (upper case, e.g. "DE"), empty when unknown.
     */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}

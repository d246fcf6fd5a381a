/* Stand-in for the Columbus ad SDK (not part of this program): the SDK version, kept in a private static
 * field that the MAX adapter reads by reflection. */
package com.zeus.gmc.sdk.mobileads.columbus;

public class ColumbusSdkVersion {
    private static final String f = "3.1.3.0";
}

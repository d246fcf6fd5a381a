package com.nf.ad;

import com.nf.util.NFBundle;

import app.core.ServiceHub;
import app.util.StringUtils;

/**
 * Ad events of the generic ad layer, sent as bundles to the config provider the way
 * nf.analytics.AnalyticsEvents.logEvent does. Empty texts, and price or time below 0, are left out.
 */
public class AdAnalytics {
    public static void Analytics(String type, String action, String placeId, String value, String platform, String error, double price, long time) {
        NFBundle bundle = NFBundle.obtainString("nf_name", action);
        bundle.prefix = "nf_ad_lib";
        bundle.putValue("nf_type", type);
        if (!StringUtils.isEmpty(placeId)) {
            bundle.putValue("nf_place", placeId);
        }
        if (!StringUtils.isEmpty(value)) {
            bundle.putValue("nf_value", value);
        }
        if (!StringUtils.isEmpty(platform)) {
            bundle.putValue("nf_platform", platform);
        }
        if (!StringUtils.isEmpty(error)) {
            bundle.putValue("nf_error", error);
        }
        if (price >= 0) {
            bundle.putDouble("value", price);
        }
        if (time >= 0) {
            bundle.getBundle().putLong("nf_time", time);
        }
        if (ServiceHub.getConfigProvider() != null) {
            ServiceHub.getConfigProvider().onEventBundle("nf_ad_lib", bundle);
        }
        bundle.reset();
    }
}

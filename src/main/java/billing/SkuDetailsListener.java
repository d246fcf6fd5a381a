/*
 * Implements the Play Billing SKU details response listener interface and keeps the m0 passed to
 * its constructor in a final field.
 */
package billing;

import com.android.billingclient.api.SkuDetailsResponseListener;
import com.my.tracker.obfuscated.m0;

/**
 * Listener for SKU details query responses
 */
public final class SkuDetailsListener implements SkuDetailsResponseListener {
    public final m0 tracker;

    public SkuDetailsListener(m0 tracker) {
        this.tracker = tracker;
    }
}

package billing;

import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Listener for Google Play purchase update events
 */
public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    /**
     * One shared instance, though the implicit public constructor still permits others.
     */
    public static final PurchaseUpdateListener instance = new PurchaseUpdateListener();
}

/* Stand-in for Google Play Billing's purchase update listener (not part of this program); no member is called. */
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
}

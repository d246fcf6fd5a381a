package com.nf.ad;

/**
 * Callback an AdInterface may hold; it declares no methods.
 */
public interface AdCallback {
}

package com.nf.location;

/**
 * Empty holder; this package declares no interpolator ids.
 */
public final class R$interpolator {
  }

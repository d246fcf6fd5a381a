package com.nf.location;

/**
 * Empty holder; this package declares no attribute ids.
 */
public final class R$attr {
  }

package com.nf.location;

/**
 * Empty holder; this package declares no integer ids.
 */
public final class R$integer {
  }

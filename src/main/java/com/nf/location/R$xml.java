package com.nf.location;

/**
 * Empty holder; this package declares no xml resource ids.
 */
public final class R$xml {
  }

package com.nf.location;

/**
 * Empty holder; this package declares no animator ids.
 */
public final class R$animator {
  }

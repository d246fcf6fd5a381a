package com.nf.location;

/**
 * Empty holder; this package declares no drawable ids.
 */
public final class R$drawable {
  }

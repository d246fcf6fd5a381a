package com.nf.location;

/**
 * Empty holder; this package declares no colour ids.
 */
public final class R$color {
  }

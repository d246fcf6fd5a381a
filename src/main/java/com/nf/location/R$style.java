package com.nf.location;

/**
 * Empty holder; this package declares no style ids.
 */
public final class R$style {
  }

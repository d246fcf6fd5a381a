package com.nf.location;

/**
 * Empty holder; this package declares no string ids.
 */
public final class R$string {
  }

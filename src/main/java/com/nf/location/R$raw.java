package com.nf.location;

/**
 * Empty holder; this package declares no raw resource ids.
 */
public final class R$raw {
  }

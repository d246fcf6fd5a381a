package com.nf.location;

/**
 * Empty holder; this package declares no animation ids.
 */
public final class R$anim {
  }

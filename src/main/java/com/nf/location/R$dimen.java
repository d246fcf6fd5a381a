package com.nf.location;

/**
 * Empty holder; this package declares no dimension ids.
 */
public final class R$dimen {
  }

package com.nf.location;

public final class R$bool {
    /**
     * Read by startLocationCheck to set regionCheckEnabled.
     */
    public static final int locationConsentFlag = 2131034126;
  }

package com.nf.location;

public final class R$id {
    /**
     * Fixed view ids; every value here must stay distinct.
     */
    public static final int primaryButtonId = 2131361994;

    public static final int secondaryButtonId = 2131362650;

    public static final int dialogTextId = 2131362651;
  }

package com.nf.location;

public final class R$layout {
    /**
     * Fixed layout id, used only as a constant.
     */
    public static final int privacyDialogLayout = 2131558584;
  }

package com.bridefen.android.phone.bridefen;

public final class MiscIds {
    /**
     * Entry 0 of type 0x0a: 2130706432 + 655360 = 2131361792.
     */
    public static final int miscId7f0a0000 = 2131361792;
}

package com.bridefen.android.phone.bridefen;

public final class ColorIds {
    /**
     * Only entry of type 0x05: 2130706432 + 327680 = 2131034112.
     */
    public static final int colorId7f050000 = 2131034112;
}

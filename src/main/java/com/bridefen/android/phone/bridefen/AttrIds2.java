/*
 * Holds only constants: sixteen int indexes from 0 to 7, several of them sharing a value, and
 * three attribute-id arrays of eight, seven and one entries.
 */
package com.bridefen.android.phone.bridefen;

public final class AttrIds2 {
    /**
     * constantB through constantI take each of 0 to 7 exactly once; the ints are compile-time
     * constants, so code reading them inlines the values and keeps old ones until recompiled.
     */
    public static final int constantB = 6;
    public static final int constantC = 7;
    public static final int constantD = 5;
    public static final int constantE = 3;
    public static final int constantF = 2;
    public static final int constantG = 0;
    public static final int constantH = 4;
    public static final int constantI = 1;
    /**
     * constantK through constantQ take each of 0 to 6 once, the index range of the seven-entry
     * androidAttrs; constantS repeats 0, the value of constantO.
     */
    public static final int constantK = 3;
    public static final int constantL = 4;
    public static final int constantM = 5;
    public static final int constantN = 6;
    public static final int constantO = 0;
    public static final int constantP = 2;
    public static final int constantQ = 1;
    public static final int constantS = 0;
    public static final int[] customStyleableAttrs = new int[]{2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976};
    public static final int[] androidAttrs = new int[]{16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907};
    public static final int[] themeAttrs = new int[]{2130771968};
}

package com.bridefen.android.phone.bridefen;

/**
 * Type 0x01, entries 0 to 8, so values run 2130771968 through 2130771976. Each must stay equal to
 * the hex in its comment.
 */
public final class AttrIds {
    // aapt resource value: 0x7f010007
    public static final int attrId7f010007 = 2130771975;
    // aapt resource value: 0x7f010008
    public static final int attrId7f010008 = 2130771976;
    // aapt resource value: 0x7f010000
    public static final int attrId7f010000 = 2130771968;
    // aapt resource value: 0x7f010006
    public static final int attrId7f010006 = 2130771974;
    // aapt resource value: 0x7f010004
    public static final int attrId7f010004 = 2130771972;
    // aapt resource value: 0x7f010003
    public static final int attrId7f010003 = 2130771971;
    // aapt resource value: 0x7f010001
    public static final int attrId7f010001 = 2130771969;
    // aapt resource value: 0x7f010005
    public static final int attrId7f010005 = 2130771973;
    // aapt resource value: 0x7f010002
    public static final int attrId7f010002 = 2130771970;
}

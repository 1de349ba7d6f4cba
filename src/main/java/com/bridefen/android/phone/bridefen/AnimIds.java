package com.bridefen.android.phone.bridefen;

/**
 * Type 0x04 covers entries 0x00 to 0x1b, so values run 2130968576 through 2130968603. Each must
 * match the hex in its comment. The list starts at 0x1a; the order carries no meaning.
 */
public final class AnimIds {
    // aapt resource value: 0x7f04001a
    public static final int animId7f04001a = 2130968602;
    // aapt resource value: 0x7f04001b
    public static final int animId7f04001b = 2130968603;
    // aapt resource value: 0x7f040000
    public static final int animId7f040000 = 2130968576;
    // aapt resource value: 0x7f040001
    public static final int animId7f040001 = 2130968577;
    // aapt resource value: 0x7f040002
    public static final int animId7f040002 = 2130968578;
    // aapt resource value: 0x7f040003
    public static final int animId7f040003 = 2130968579;
    // aapt resource value: 0x7f040004
    public static final int animId7f040004 = 2130968580;
    // aapt resource value: 0x7f040005
    public static final int animId7f040005 = 2130968581;
    // aapt resource value: 0x7f040006
    public static final int animId7f040006 = 2130968582;
    // aapt resource value: 0x7f040007
    public static final int animId7f040007 = 2130968583;
    // aapt resource value: 0x7f040008
    public static final int animId7f040008 = 2130968584;
    // aapt resource value: 0x7f040009
    public static final int animId7f040009 = 2130968585;
    // aapt resource value: 0x7f04000a
    public static final int animId7f04000a = 2130968586;
    // aapt resource value: 0x7f04000b
    public static final int animId7f04000b = 2130968587;
    // aapt resource value: 0x7f04000c
    public static final int animId7f04000c = 2130968588;
    // aapt resource value: 0x7f04000d
    public static final int animId7f04000d = 2130968589;
    // aapt resource value: 0x7f04000e
    public static final int animId7f04000e = 2130968590;
    // aapt resource value: 0x7f04000f
    public static final int animId7f04000f = 2130968591;
    // aapt resource value: 0x7f040010
    public static final int animId7f040010 = 2130968592;
    // aapt resource value: 0x7f040011
    public static final int animId7f040011 = 2130968593;
    // aapt resource value: 0x7f040012
    public static final int animId7f040012 = 2130968594;
    // aapt resource value: 0x7f040013
    public static final int animId7f040013 = 2130968595;
    // aapt resource value: 0x7f040014
    public static final int animId7f040014 = 2130968596;
    // aapt resource value: 0x7f040015
    public static final int animId7f040015 = 2130968597;
    // aapt resource value: 0x7f040016
    public static final int animId7f040016 = 2130968598;
    // aapt resource value: 0x7f040017
    public static final int animId7f040017 = 2130968599;
    // aapt resource value: 0x7f040018
    public static final int animId7f040018 = 2130968600;
    // aapt resource value: 0x7f040019
    public static final int animId7f040019 = 2130968601;
}

package com.bridefen.android.phone.bridefen;

/**
 * Type 0x03 covers entries 0x00 to 0x47, so values run 2130903040 through 2130903111. The list
 * starts at 0x1a and wraps to 0x00 partway through; the order has no effect. An id missing from
 * the compiled resources makes setContentView throw Resources.NotFoundException. Like all these
 * constants, callers inline the values, so a change needs them recompiled.
 */
public final class LayoutIds {
    // aapt resource value: 0x7f03001a
    public static final int layoutId7f03001a = 2130903066;
    // aapt resource value: 0x7f03001b
    public static final int layoutId7f03001b = 2130903067;
    // aapt resource value: 0x7f03001c
    public static final int layoutId7f03001c = 2130903068;
    // aapt resource value: 0x7f03001d
    public static final int layoutId7f03001d = 2130903069;
    // aapt resource value: 0x7f03001e
    public static final int layoutId7f03001e = 2130903070;
    // aapt resource value: 0x7f03001f
    public static final int layoutId7f03001f = 2130903071;
    // aapt resource value: 0x7f030020
    public static final int layoutId7f030020 = 2130903072;
    // aapt resource value: 0x7f030021
    public static final int layoutId7f030021 = 2130903073;
    // aapt resource value: 0x7f030022
    public static final int layoutId7f030022 = 2130903074;
    // aapt resource value: 0x7f030023
    public static final int layoutId7f030023 = 2130903075;
    // aapt resource value: 0x7f030024
    public static final int layoutId7f030024 = 2130903076;
    // aapt resource value: 0x7f030025
    public static final int layoutId7f030025 = 2130903077;
    // aapt resource value: 0x7f030026
    public static final int layoutId7f030026 = 2130903078;
    // aapt resource value: 0x7f030027
    public static final int layoutId7f030027 = 2130903079;
    // aapt resource value: 0x7f030028
    public static final int layoutId7f030028 = 2130903080;
    // aapt resource value: 0x7f030029
    public static final int layoutId7f030029 = 2130903081;
    // aapt resource value: 0x7f03002a
    public static final int layoutId7f03002a = 2130903082;
    // aapt resource value: 0x7f03002b
    public static final int layoutId7f03002b = 2130903083;
    // aapt resource value: 0x7f03002c
    public static final int layoutId7f03002c = 2130903084;
    // aapt resource value: 0x7f03002d
    public static final int layoutId7f03002d = 2130903085;
    // aapt resource value: 0x7f03002e
    public static final int layoutId7f03002e = 2130903086;
    // aapt resource value: 0x7f03002f
    public static final int layoutId7f03002f = 2130903087;
    // aapt resource value: 0x7f030030
    public static final int layoutId7f030030 = 2130903088;
    // aapt resource value: 0x7f030031
    public static final int layoutId7f030031 = 2130903089;
    // aapt resource value: 0x7f030032
    public static final int layoutId7f030032 = 2130903090;
    // aapt resource value: 0x7f030033
    public static final int layoutId7f030033 = 2130903091;
    // aapt resource value: 0x7f030000
    public static final int layoutId7f030000 = 2130903040;
    // aapt resource value: 0x7f030034
    public static final int layoutId7f030034 = 2130903092;
    // aapt resource value: 0x7f030035
    public static final int layoutId7f030035 = 2130903093;
    // aapt resource value: 0x7f030036
    public static final int layoutId7f030036 = 2130903094;
    // aapt resource value: 0x7f030037
    public static final int layoutId7f030037 = 2130903095;
    // aapt resource value: 0x7f030038
    public static final int layoutId7f030038 = 2130903096;
    // aapt resource value: 0x7f030039
    public static final int layoutId7f030039 = 2130903097;
    // aapt resource value: 0x7f03003a
    public static final int layoutId7f03003a = 2130903098;
    // aapt resource value: 0x7f03003b
    public static final int layoutId7f03003b = 2130903099;
    // aapt resource value: 0x7f03003c
    public static final int layoutId7f03003c = 2130903100;
    // aapt resource value: 0x7f03003d
    public static final int layoutId7f03003d = 2130903101;
    // aapt resource value: 0x7f03003e
    public static final int layoutId7f03003e = 2130903102;
    // aapt resource value: 0x7f03003f
    public static final int layoutId7f03003f = 2130903103;
    // aapt resource value: 0x7f030040
    public static final int layoutId7f030040 = 2130903104;
    // aapt resource value: 0x7f030041
    public static final int layoutId7f030041 = 2130903105;
    // aapt resource value: 0x7f030042
    public static final int layoutId7f030042 = 2130903106;
    // aapt resource value: 0x7f030043
    public static final int layoutId7f030043 = 2130903107;
    // aapt resource value: 0x7f030044
    public static final int layoutId7f030044 = 2130903108;
    // aapt resource value: 0x7f030045
    public static final int layoutId7f030045 = 2130903109;
    // aapt resource value: 0x7f030046
    public static final int layoutId7f030046 = 2130903110;
    // aapt resource value: 0x7f030047
    public static final int layoutId7f030047 = 2130903111;
    // aapt resource value: 0x7f030001
    public static final int layoutId7f030001 = 2130903041;
    // aapt resource value: 0x7f030002
    public static final int layoutId7f030002 = 2130903042;
    // aapt resource value: 0x7f030003
    public static final int layoutId7f030003 = 2130903043;
    // aapt resource value: 0x7f030004
    public static final int layoutId7f030004 = 2130903044;
    // aapt resource value: 0x7f030005
    public static final int layoutId7f030005 = 2130903045;
    // aapt resource value: 0x7f030006
    public static final int layoutId7f030006 = 2130903046;
    // aapt resource value: 0x7f030007
    public static final int layoutId7f030007 = 2130903047;
    // aapt resource value: 0x7f030008
    public static final int layoutId7f030008 = 2130903048;
    // aapt resource value: 0x7f030009
    public static final int layoutId7f030009 = 2130903049;
    // aapt resource value: 0x7f03000a
    public static final int layoutId7f03000a = 2130903050;
    // aapt resource value: 0x7f03000b
    public static final int layoutId7f03000b = 2130903051;
    // aapt resource value: 0x7f03000c
    public static final int layoutId7f03000c = 2130903052;
    // aapt resource value: 0x7f03000d
    public static final int layoutId7f03000d = 2130903053;
    // aapt resource value: 0x7f03000e
    public static final int layoutId7f03000e = 2130903054;
    // aapt resource value: 0x7f03000f
    public static final int layoutId7f03000f = 2130903055;
    // aapt resource value: 0x7f030010
    public static final int layoutId7f030010 = 2130903056;
    // aapt resource value: 0x7f030011
    public static final int layoutId7f030011 = 2130903057;
    // aapt resource value: 0x7f030012
    public static final int layoutId7f030012 = 2130903058;
    // aapt resource value: 0x7f030013
    public static final int layoutId7f030013 = 2130903059;
    // aapt resource value: 0x7f030014
    public static final int layoutId7f030014 = 2130903060;
    // aapt resource value: 0x7f030015
    public static final int layoutId7f030015 = 2130903061;
    // aapt resource value: 0x7f030016
    public static final int layoutId7f030016 = 2130903062;
    // aapt resource value: 0x7f030017
    public static final int layoutId7f030017 = 2130903063;
    // aapt resource value: 0x7f030018
    public static final int layoutId7f030018 = 2130903064;
    // aapt resource value: 0x7f030019
    public static final int layoutId7f030019 = 2130903065;
}

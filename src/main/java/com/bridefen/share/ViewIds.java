/*
 * Forty-four int constants, VIEW_ID_A through VIEW_ID_Z and then VIEW_ID_UA through VIEW_ID_UR,
 * whose values together cover 0x7f070000 to 0x7f07002b with each value used exactly once. The
 * names follow alphabetical order but the values do not, so neither order can be inferred from the
 * other. The final class holds no state or behaviour.
 */
package com.bridefen.share;

/** Hard-coded resource ids. **/

final public class ViewIds {
	public final static int VIEW_ID_A = 0x7f070011;
	/**
	 * VIEW_ID_B holds the lowest value of the range, while VIEW_ID_A sits at 0x7f070011.
	 */
	public final static int VIEW_ID_B = 0x7f070000;
	public final static int VIEW_ID_C = 0x7f070006;
	public final static int VIEW_ID_D = 0x7f07000e;
	public final static int VIEW_ID_E = 0x7f07000f;
	public final static int VIEW_ID_F = 0x7f070003;
	public final static int VIEW_ID_G = 0x7f070010;
	public final static int VIEW_ID_H = 0x7f070002;
	public final static int VIEW_ID_I = 0x7f070005;
	public final static int VIEW_ID_J = 0x7f070015;
	public final static int VIEW_ID_K = 0x7f070014;
	public final static int VIEW_ID_L = 0x7f07001d;
	public final static int VIEW_ID_M = 0x7f070020;
	public final static int VIEW_ID_N = 0x7f07001e;
	public final static int VIEW_ID_O = 0x7f07001f;
	public final static int VIEW_ID_P = 0x7f070017;
	public final static int VIEW_ID_Q = 0x7f070019;
	public final static int VIEW_ID_R = 0x7f070025;
	public final static int VIEW_ID_S = 0x7f070008;
	public final static int VIEW_ID_T = 0x7f07000b;
	public final static int VIEW_ID_U = 0x7f07000a;
	public final static int VIEW_ID_V = 0x7f07000c;
	public final static int VIEW_ID_W = 0x7f070023;
	public final static int VIEW_ID_X = 0x7f070024;
	public final static int VIEW_ID_Y = 0x7f07000d;
	public final static int VIEW_ID_Z = 0x7f070009;
	/**
	 * From here on the names take a U prefix, and their values fill the remaining slots of the
	 * same range.
	 */
	public final static int VIEW_ID_UA = 0x7f070013;
	public final static int VIEW_ID_UB = 0x7f070012;
	public final static int VIEW_ID_UC = 0x7f070016;
	public final static int VIEW_ID_UD = 0x7f070021;
	public final static int VIEW_ID_UE = 0x7f070022;
	public final static int VIEW_ID_UF = 0x7f070004;
	public final static int VIEW_ID_UG = 0x7f070001;
	public final static int VIEW_ID_UH = 0x7f07001a;
	public final static int VIEW_ID_UI = 0x7f07001c;
	public final static int VIEW_ID_UJ = 0x7f07001b;
	public final static int VIEW_ID_UK = 0x7f070007;
	public final static int VIEW_ID_UL = 0x7f070018;
	public final static int VIEW_ID_UM = 0x7f07002a;
	/**
	 * VIEW_ID_UN holds the highest value in the set, 0x7f07002b.
	 */
	public final static int VIEW_ID_UN = 0x7f07002b;
	public final static int VIEW_ID_UO = 0x7f070029;
	public final static int VIEW_ID_UP = 0x7f070028;
	public final static int VIEW_ID_UQ = 0x7f070027;
	public final static int VIEW_ID_UR = 0x7f070026;

}

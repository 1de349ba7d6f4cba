/*
 * Twenty-eight int constants, ATTR_A through ATTR_Z and then ATTR_UA and ATTR_UB, whose values
 * start at 0x7f040000 and rise by exactly one per name in declaration order. The class is final
 * and holds no state or behaviour, so other code only reads these values.
 */
package com.bridefen.share;

/** Hard-coded resource ids. **/

final public class AttrIds2 {
	public final static int ATTR_A = 0x7f040000;
	public final static int ATTR_B = 0x7f040001;
	public final static int ATTR_C = 0x7f040002;
	public final static int ATTR_D = 0x7f040003;
	public final static int ATTR_E = 0x7f040004;
	public final static int ATTR_F = 0x7f040005;
	public final static int ATTR_G = 0x7f040006;
	public final static int ATTR_H = 0x7f040007;
	public final static int ATTR_I = 0x7f040008;
	public final static int ATTR_J = 0x7f040009;
	public final static int ATTR_K = 0x7f04000a;
	public final static int ATTR_L = 0x7f04000b;
	public final static int ATTR_M = 0x7f04000c;
	public final static int ATTR_N = 0x7f04000d;
	public final static int ATTR_O = 0x7f04000e;
	public final static int ATTR_P = 0x7f04000f;
	public final static int ATTR_Q = 0x7f040010;
	public final static int ATTR_R = 0x7f040011;
	public final static int ATTR_S = 0x7f040012;
	public final static int ATTR_T = 0x7f040013;
	public final static int ATTR_U = 0x7f040014;
	public final static int ATTR_V = 0x7f040015;
	public final static int ATTR_W = 0x7f040016;
	public final static int ATTR_X = 0x7f040017;
	public final static int ATTR_Y = 0x7f040018;
	public final static int ATTR_Z = 0x7f040019;
	/**
	 * After ATTR_Z the names switch to a U prefix, but the sequence goes on without a gap, from
	 * 0x7f040019 to 0x7f04001a.
	 */
	public final static int ATTR_UA = 0x7f04001a;
	public final static int ATTR_UB = 0x7f04001b;

}

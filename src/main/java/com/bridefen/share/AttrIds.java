/*
 * Holds three int arrays of attribute ids and index constants that name positions in them; each
 * index constant is meant for the array whose name starts with the same prefix.
 */
package com.bridefen.share;

public final class AttrIds {

	/**
	 * styleableAttrsIndex0 to styleableAttrsIndex7 cover all eight positions of styleableAttrs;
	 * they are declared out of order, so find them by name rather than by position in the file.
	 */
	public static final int styleableAttrsIndex6 = 0x00000006;

	public static final int styleableAttrsIndex7 = 0x00000007;

	public static final int styleableAttrsIndex5 = 0x00000005;

	public static final int styleableAttrsIndex3 = 0x00000003;

	public static final int styleableAttrsIndex2 = 0x00000002;

	public static final int styleableAttrsIndex0 = 0x00000000;

	public static final int styleableAttrsIndex4 = 0x00000004;

	public static final int styleableAttrsIndex1 = 0x00000001;

	/**
	 * androidAttrsIndex0 to androidAttrsIndex6 cover the seven entries of androidAttrs.
	 */
	public static final int androidAttrsIndex3 = 0x00000003;

	public static final int androidAttrsIndex4 = 0x00000004;

	public static final int androidAttrsIndex5 = 0x00000005;

	public static final int androidAttrsIndex6 = 0x00000006;

	public static final int androidAttrsIndex0 = 0;

	public static final int androidAttrsIndex2 = 2;

	public static final int androidAttrsIndex1 = 1;

	public static final int defaultAttrsIndex0 = 0;

	public static final int[] styleableAttrs = { 0x7f010001, 0x7f010002,
			0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
			0x7f010008 };

	public static final int[] androidAttrs = { 0x01010095, 0x01010096,
			0x01010097, 0x01010098, 0x01010099, 0x0101009a, 0x0101009b };

	/**
	 * defaultAttrs has one entry, read through defaultAttrsIndex0.
	 */
	public static final int[] defaultAttrs = { 0x7f010000 };
}

/*
 * Holds the single resource id constant resourceId.
 */
package com.bridefen.share;

public final class ResIds {

	public static final int resourceId = 0x7f050000;
}

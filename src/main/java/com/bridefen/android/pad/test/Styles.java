/*
 * Exposes one style resource id from R as a constant under the same name.
 */
package com.bridefen.android.pad.test;

/**
 * Styles of the reader; aliases of the fields of R.
 */
public final class Styles {
    public static final int dialogTheme = R.style.dialogTheme;
}

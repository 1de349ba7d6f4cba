/*
 * Exposes one string resource id from R as a constant under the same name.
 */
package com.bridefen.android.pad.test;

/**
 * Settings strings of the reader; aliases of the fields of R.
 */
public final class StringId {
    public static final int pauseOnSeek = R.string.pauseOnSeek;
}

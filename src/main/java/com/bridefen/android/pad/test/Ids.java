/*
 * Exposes one R id as a constant under the same name.
 */
package com.bridefen.android.pad.test;

/**
 * Tag keys of the reader; aliases of the fields of R.
 */
public final class Ids {
    public static final int imageNameTag = R.id.imageNameTag;
}

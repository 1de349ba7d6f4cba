/*
 * Gathers three drawable resource ids from R under camel-case names, so reader code need not refer
 * to R.drawable directly.
 */
package com.bridefen.android.pad.test;

/**
 * Page backgrounds and placeholders of the reader; aliases of the fields of R.
 */
public final class Drawables {
    public static final int linkPageBackground = R.drawable.link_page_background;
    public static final int linkPageBackgroundAlt = R.drawable.link_page_background_alt;
    public static final int thumbPlaceholder = R.drawable.thumb_placeholder;
}

/*
 * Declares an empty final class with no fields or methods.
 */
package com.bridefen.android.ad;

public final class AdEmptyHolder {
}

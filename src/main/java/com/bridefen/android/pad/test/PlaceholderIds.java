/*
 * Declares an empty final class: it has no fields, no methods and no subclasses.
 */
package com.bridefen.android.pad.test;

public final class PlaceholderIds
{
}

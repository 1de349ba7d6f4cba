/*
 * Declares an empty final class with no members.
 */
package com.bridefen.share;

public final class EmptyIds {}

/*
 * An empty public class with no members or behavior.
 */
package com.bridefen.android.widget;

public class EmptyWidget {
}

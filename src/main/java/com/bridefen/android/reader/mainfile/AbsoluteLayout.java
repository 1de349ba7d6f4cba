/*
 * A thin subclass of the platform AbsoluteLayout that adds no behaviour of its own.
 */
package com.bridefen.android.reader.mainfile;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The container of one screen of a page. Elements are placed in it with
 * android.widget.AbsoluteLayout.LayoutParams at their scaled design positions.
 */
public class AbsoluteLayout extends android.widget.AbsoluteLayout {
	public AbsoluteLayout(Context context) {
		super(context);
	}

	/**
	 * Used when inflating from XML; the other constructor is for code.
	 */
	public AbsoluteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

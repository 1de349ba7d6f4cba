/*
 * An image view whose onDraw swallows runtime errors, so one broken bitmap cannot abort drawing of
 * the whole page.
 */
package com.bridefen.android.reader.mainfile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The image view of the page elements (pooled by ViewRecycler). Its bitmap may be recycled while
 * it is still attached, so a drawing error clears the background instead of ending the draw pass.
 */
public class ImageView extends android.widget.ImageView {
	public ImageView(Context context) {
		super(context);
	}

	public ImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (RuntimeException e) {
			System.out.println(e.getLocalizedMessage());
			setBackgroundColor(Color.TRANSPARENT);
		}
	}
}

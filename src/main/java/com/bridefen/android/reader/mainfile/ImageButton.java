/*
 * An image button whose draw failures do not propagate. A RuntimeException from the platform draw
 * is printed, and the background is made transparent.
 */
package com.bridefen.android.reader.mainfile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

public class ImageButton extends android.widget.ImageButton {

	public ImageButton(Context context) {
		super(context);
	}

	public ImageButton(Context context, AttributeSet attrs) {
		// Passes 0 as the default style to the three-argument constructor.
		this(context, attrs, 0);
	}

	public ImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only RuntimeException is caught; the frame still ends without the normal image drawing.
		try{
		    super.onDraw(canvas);
		} catch (RuntimeException e) {
		    	System.out.println(e.getLocalizedMessage());
		    	setBackgroundColor(Color.TRANSPARENT);
		}
	}

	
}

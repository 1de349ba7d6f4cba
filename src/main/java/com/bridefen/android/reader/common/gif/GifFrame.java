/*
 * Holds one decoded GIF frame's bitmap and its delay, linked to the following frame through next.
 */
package com.bridefen.android.reader.common.gif;

import android.graphics.Bitmap;

public class GifFrame {
	
	public GifFrame(Bitmap im, int del) {
		bitmap = im;
		delay = del;
	}

	public Bitmap bitmap;
	
	public int delay;
	
	public GifFrame next=null;

}

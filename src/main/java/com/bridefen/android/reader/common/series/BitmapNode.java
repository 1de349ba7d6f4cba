/*
 * Singly linked frame of an image series: its bitmap, the delay SeriesPlayer sleeps in
 * milliseconds, and the next link.
 */
package com.bridefen.android.reader.common.series;

import android.graphics.Bitmap;

public class BitmapNode {

	public BitmapNode next;
	
	public Bitmap bitmap;
	
	public long delay;
	
	public BitmapNode(Bitmap bitmap,long delay){
		next = null;
		this.bitmap = bitmap;
		this.delay = delay;
	}
	
}

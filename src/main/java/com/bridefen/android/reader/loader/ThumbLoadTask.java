/*
 * Loads a thumbnail through PageImageLoader when run, then hands it back through a ThumbHandler,
 * which reads the bitmap and imageView fields directly.
 */
package com.bridefen.android.reader.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.layout.ReaderItemInfo;

public class ThumbLoadTask implements Runnable  {
	
	private String cacheKey;
	ImageView imageView ;
	Bitmap bitmap = null;
	private int thumbSize;
	
	private PageLayoutState pageLayout;
	private ThumbHandler handler;
	private Context context;
	
	public ThumbLoadTask(ImageView _imageView, int size, Context _context, PageLayoutState pLayout, String _cacheKey) {
		imageView = _imageView;
		thumbSize = size;
		context = _context;
		pageLayout = pLayout;
		cacheKey = _cacheKey;
		// The no-argument Handler constructor binds to the constructing thread's Looper, so the
		// task must be built on a thread that has one; the image is set there.
		handler = new ThumbHandler(this);
	}
	
	@Override
	public void run() {
		System.out.println("\u5177\u4f53\u3002\u3002\u3002");
		ReaderItemInfo in = new ReaderItemInfo();
		// The label is the size followed by "thumb"; a size of 120 gives "120thumb".
		in.setLabel( ""+thumbSize +"thumb");
		PageImageLoader imageLoader = new PageImageLoader();	
	    bitmap = imageLoader.loadBitmap(pageLayout, context, cacheKey,in, null);
		// Message 0 is sent only for a non-null bitmap, so the handler never sets null on the
		// view.
		if(bitmap != null) {
			handler.sendEmptyMessage(0);
		}
	}
	
}

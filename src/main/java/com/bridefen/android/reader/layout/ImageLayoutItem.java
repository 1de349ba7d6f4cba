package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bridefen.android.reader.common.gif.GifView;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.BitmapDecoder;
import com.bridefen.android.reader.mainfile.ImageView;
import com.bridefen.android.reader.loader.PageImageLoader;
import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.reader.model.BackgroundImage;
import com.bridefen.android.reader.storage.StoragePaths;

import java.util.ArrayList;

/**
 * A layout item that displays an image. If the width or height of the block
 * is smaller than one pixel, the image is not displayed.
 * 
 */
public class ImageLayoutItem extends LayoutItem 

{
	/** The display options for the underlying engine to render the image. */
	private BitmapFactory.Options bitmapOptions;

	/** The model...the image data. */
	private BackgroundImage model = null;

	/**
	 * Creates a new instance based on the specified image definition.
	 * 
	 * @param backgroundImage
	 *            the image to display
	 */
	public ImageLayoutItem(BackgroundImage backgroundImage) {
		this.model = backgroundImage;
	}

	/**
	 * Attaches this item to the specified layout.
	 * 
	 * @return <code>true</code> if this item has been successfully attached,
	 *         or <code>false</code> otherwise
	 */
	@Override
	public boolean attach(Context context, AbsoluteLayout facade,
			PageLayoutState pageInfo, ReaderItemInfo overlay) {
		if (this.model.getWidth() < 1 || this.model.getHeight() < 1) 
		{
			return false;
		}
		android.widget.AbsoluteLayout.LayoutParams params = this.createLayoutParams(
				pageInfo, this.model.getX(), this.model.getY(), this.model.getWidth(), this.model.getHeight());
		Bitmap bitmap = null;
		// Try to load from local storage first.
		bitmap = new BitmapDecoder().loadBitmap(StoragePaths.cacheDir+this.model.getPath(), overlay == null ? null :overlay.getLabel());
		PageImageLoader loader = new PageImageLoader();
		// The loader is used only when the cache decode yields nothing.
		if (bitmap == null)
			bitmap = loader.loadBitmap(pageInfo, context, this.model.getPath(),
					overlay, params);
		// Paths ending in "gif" become a GifView even though a bitmap was loaded above. The check
		// is case-sensitive and dot-less, so ".GIF" takes the bitmap route.
		if (this.model.getPath().endsWith("gif")) 
		{
			GifView gView = loader.loadGif(pageInfo, context, this.model.getPath(),
					overlay, params);
			facade.addView(gView, params);
			if(this.getViews()==null)
				this.setViews(new ArrayList());
			this.getViews().add(gView);
			ViewRecycler.getInstance().addGifView(gView) ;
		}
		else
		{
				// For non-GIF images, a missing bitmap attaches nothing and returns false.
				if(bitmap==null)
					return false;
			   
				// Reuses a recycled ImageView when one is available. FIT_XY stretches the bitmap
				// to the block regardless of aspect ratio.
				ImageView  backView = (ImageView) ViewRecycler.obtainImageView();
				if(backView==null)
					backView = new ImageView(context);
				
				backView.setTag("bgView");
				backView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
				backView.setImageBitmap(bitmap);
				facade.addView(backView, params);
				if(this.getViews()==null)
					this.setViews(new ArrayList());
				this.getViews().add(backView);	
			
		}		
		return true;
	}
	
}

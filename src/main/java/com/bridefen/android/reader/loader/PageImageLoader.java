/*
 * Loads a page resource as a Bitmap or a GifView, taking the source from the layout state. Both
 * methods branch first on display mode and then on cache mode. Cache mode 1 decrypts the file with
 * FileCrypto and the layout's cache key; other cache modes read a plain file or an app asset.
 * Paths are the base path plus the resource id, apart from loadGif's non-mode-1 encrypted branch.
 * The label passed to the decoders and views is the info's label, or an empty string when info is
 * null.
 */
package com.bridefen.android.reader.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.AbsoluteLayout;

import com.bridefen.android.crypto.FileCrypto;
import com.bridefen.android.reader.common.gif.GifView;
import com.bridefen.android.reader.layout.ReaderItemInfo;
import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.mainfile.AppConfig;
import com.bridefen.android.reader.mainfile.AssetLoader;
import com.bridefen.android.reader.mainfile.BitmapDecoder;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Builds page images and GIF views. The source depends on the display mode, and on whether the
 * cache mode is 1, which means encrypted bytes.
 */
public class PageImageLoader {
	
	/**
	 * Only display modes 0 and 1 are handled, and any other mode returns null. A null info passes
	 * an empty label.
	 */
	public Bitmap loadBitmap(PageLayoutState layoutState,Context context,String resourceId,ReaderItemInfo info,AbsoluteLayout.LayoutParams params){
		Bitmap bitmap = null;
		BitmapDecoder decoder = new BitmapDecoder();
		switch(layoutState.getDisplayMode()){
		    case 0:
		    	if(layoutState.getCacheMode() == 1){
		    		// Mode 0 with the cache decrypts base path plus id, unlike loadGif outside
		    		// mode 1, which uses the id alone.
		    		String sourceFilePath = layoutState.getBasePath()+resourceId;
		    		byte[]data = FileCrypto.decryptToBytes(context,layoutState.getDisplayMode(), layoutState.getCacheKey(), sourceFilePath);
		    		// Only the bounds are decoded first, so the image size can be compared with
		    		// the slot before any pixels are loaded.
		    		BitmapFactory.Options options = decoder.decodeBoundsFromBytes(data);
		    		// halve the sample size when the image is much larger than its slot
		    		if(params != null){
						// The float cast stops a zero slot size from throwing, since the division
						// gives infinity instead. Example: a 1200x900 image in a 400x300 slot
						// gives 3.0 on both axes, and both ratios must exceed
						// AppConfig.lineSpacing.
						if(((float)options.outWidth / params.width) > AppConfig.lineSpacing && ((float)options.outHeight / params.height) > AppConfig.lineSpacing){
							// An inSampleSize of 2 means half width and half height, a quarter of
							// the pixels.
							options.inSampleSize = 2;
						} 
					}
		    		// The decrypted bytes go to the decoder with the resource id and the label.
		    		bitmap = decoder.loadBitmapFromBytes(data,resourceId,info == null?"":info.getLabel());
			    }else{
			    	String assetPath = layoutState.getBasePath()+resourceId;
			    	AssetLoader loader = new AssetLoader();
			    	// Mode 0 without the cache reads from the app assets, not from the file
			    	// system.
			    	bitmap = loader.loadBitmap(context,assetPath,info == null?"":info.getLabel());
			    }
			    break;
		// Mode 1 repeats mode 0's encrypted branch; only the unencrypted branch differs, reading a
		// file by path instead of an asset.
		case 1:{
	    	if(layoutState.getCacheMode() == 1){
	    		String sourceFilePath = layoutState.getBasePath()+resourceId;
	    		byte[]data = FileCrypto.decryptToBytes(context,layoutState.getDisplayMode(), layoutState.getCacheKey(), sourceFilePath);
	    		BitmapFactory.Options options = decoder.decodeBoundsFromBytes(data);
	    		if(params != null){
					// Same test as mode 0. E.g. 800x600 in a 400x400 slot gives 2.0 and 1.5; if
					// AppConfig.lineSpacing lies between those, only the width ratio passes and
					// inSampleSize stays unset.
					if(((float)options.outWidth / params.width) > AppConfig.lineSpacing && ((float)options.outHeight / params.height) > AppConfig.lineSpacing){
						options.inSampleSize = 2;
					} 
				}
	    		bitmap = decoder.loadBitmapFromBytes(data,resourceId,info == null?"":info.getLabel());
		    }else{
		    	String sourceFilePath = layoutState.getBasePath()+resourceId;
		    	// Without the cache the bounds come straight from the file path.
		    	BitmapFactory.Options options = decoder.decodeBounds(sourceFilePath);
				if(params != null){
					if(((float)options.outWidth / params.width) > AppConfig.lineSpacing && ((float)options.outHeight / params.height) > AppConfig.lineSpacing){
						options.inSampleSize = 2;
					} 
					
				}
		    	bitmap = decoder.loadBitmap(sourceFilePath,info == null?"":info.getLabel());
		    }
			break;
		 }
		}
		return bitmap;
	}
	
	/**
	 * Mode 1 reads from the file system; every other mode reads encrypted bytes or app assets. The
	 * returned view may hold no data if the file or asset cannot be opened.
	 */
	public GifView loadGif(PageLayoutState layoutState,Context context,String resourceId,ReaderItemInfo info,AbsoluteLayout.LayoutParams params){
		GifView gifView;
		// Mode 1 with the cache decrypts base path plus id and hands the bytes to the view.
		if(layoutState.getDisplayMode() == 1){
			if(layoutState.getCacheMode() == 1){
				String sourceFilePath = layoutState.getBasePath()+resourceId;
	    		byte[]data = FileCrypto.decryptToBytes(context,layoutState.getDisplayMode(), layoutState.getCacheKey(), sourceFilePath);
	            // The view is named by the id here, but by the full path in the plain-file branch
	            // below.
	            gifView = new GifView(context,resourceId,info == null?"":info.getLabel());
	            gifView.setData(data);
	            // Without params the view gets no clip size.
	            if(params != null)
					gifView.setClip(params.width, params.height);
			}else{
				// The stream handed to the view is not closed here.
				gifView = new GifView(context,layoutState.getBasePath()+resourceId,info == null?"":info.getLabel());
		    	try{
		    		FileInputStream fileStream = new FileInputStream(layoutState.getBasePath()+resourceId);
		            if(fileStream != null){
		            	gifView.setStream(new BufferedInputStream(fileStream));
		            	if(params != null)
							gifView.setClip(params.width, params.height);
		            }
				}catch(FileNotFoundException ex){
					// A missing file is only logged, and the view is still returned without a
					// stream.
					ex.printStackTrace();
				}
			}
		}else{
			if(layoutState.getCacheMode() == 1){
				// Outside mode 1 the encrypted source path is the resource id alone, without the
				// base path.
				byte[] data = FileCrypto.decryptToBytes(context,layoutState.getDisplayMode(), layoutState.getCacheKey(), resourceId);
				gifView = new GifView(context,resourceId,info == null?"":info.getLabel());
	    		gifView.setData(data);
	            if(params != null)
					gifView.setClip(params.width, params.height);
			}else{
				gifView = new GifView(context,resourceId,info == null?"":info.getLabel());
				AssetLoader loader = new AssetLoader();
				// A null from openAsset leaves the view with no stream and no clip.
				InputStream stream = loader.openAsset(resourceId, context);
				if(stream != null){
	            	gifView.setStream(new BufferedInputStream(stream));
	            	if(params != null)
						gifView.setClip(params.width, params.height);
	        	}
			}
		}
		// Every branch assigns gifView, so the result is never null.
		return gifView;
		
	}

}

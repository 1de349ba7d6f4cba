/*
 * Writes a bitmap to storage as a PNG on its own thread, at the path built from
 * StoragePaths.basePath plus the BitmapManager exempt suffix, which is the same file
 * ImageLoader.loadBackground decodes from.
 */
package com.bridefen.android.reader.loader;

import android.graphics.Bitmap;

import com.bridefen.android.reader.common.BitmapManager;
import com.bridefen.android.reader.storage.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class BitmapSaver extends Thread {
	private final Bitmap bitmap;	
	BitmapSaver(Bitmap bitmap) {		
		this.bitmap = bitmap;
	}	
	
	@Override
	public void run(){
		FileOutputStream fos = null;
		try {
		  fos = new FileOutputStream(
				  new File(StoragePaths.basePath + 
							   BitmapManager.getInstance().getExemptSuffix()));
		} catch (FileNotFoundException e) {
		e.printStackTrace();
		// If the file cannot be opened, the thread ends without writing anything.
		return;
		} 
		
		// PNG is lossless, so Android ignores the quality value of 100; the stream was opened
		// without append, so any earlier file at the path is replaced.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);	 
		try {			
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Close has its own try, so it still runs when flush failed.
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
}

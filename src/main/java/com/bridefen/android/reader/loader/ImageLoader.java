/*
 * Decodes a bitmap and shows it in the current layout's background view, either from the fixed
 * background file or from the file behind the content URI in an Intent. Both paths decode with
 * BitmapDecoder, pass the result to setBackgroundImage and return false on any failure. The URI
 * path then starts a BitmapSaver that writes the bitmap to the same file loadBackground reads, so
 * a later loadBackground call shows that image again.
 */
package com.bridefen.android.reader.loader;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.bridefen.android.reader.common.BitmapManager;
import com.bridefen.android.reader.mainfile.BitmapDecoder;
import com.bridefen.android.reader.mainfile.ImageView;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.storage.StoragePaths;

import java.io.File;

public class ImageLoader {

	public static boolean loadBackground(String bgUrl) {
		final BitmapDecoder bmDecoder = new BitmapDecoder();
		Bitmap bgBmp = bmDecoder.loadBitmap(
				StoragePaths.basePath +
				BitmapManager.getInstance().getExemptSuffix(), bgUrl);

		if(bgBmp == null) {
			return false;
		}
		
		setBackgroundImage(bgBmp);
		return true;
	}

	public static boolean loadBackgroundFromUri(Context context, Intent intent, String gImageUrl) {
		Uri imageUri = intent.getData();
		Cursor cursor = context.getContentResolver().query(imageUri, null, null, null, null);

		if (cursor == null) {
			return false;
		}

		// moveToFirst is false for an empty result, and column 1 must exist and be non-null before
		// getString(1) can give a path.
		if (!cursor.moveToFirst() || cursor.getColumnCount() < 2 || cursor.isNull(1)) {
			return false;
		}

		// The second column of the row is read as the image file path
		File tempFile = new File(cursor.getString(1));
		
    	// The path from the provider is checked on disk before decoding, so a row naming a missing
    	// file returns false.
    	if (!tempFile.exists()) {
    		return false;
    	}
    	
		final BitmapDecoder bmDecoder = new BitmapDecoder();
		Bitmap bgBmp = bmDecoder.loadBitmap(
				tempFile.getAbsolutePath(), gImageUrl);
		
		if (bgBmp == null) {
		return false;
	}
	
	setBackgroundImage(bgBmp);
	
	// Saving starts only after the bitmap is shown, so a failed save leaves the displayed image in
	// place.
	BitmapSaver bmSave = new BitmapSaver(bgBmp);
	bmSave.start();
	
	return true;
	}
	
	/**
	 * Sets the bitmap on the first child of Reader.currentLayout whose tag equals "bgView" and
	 * stops there; when no child has that tag, nothing changes.
	 */
	private static void setBackgroundImage(Bitmap bgBmp) {
		for(int idx = 0; idx < Reader.currentLayout.getChildCount(); idx++) {
			View view = Reader.currentLayout.getChildAt(idx);
			
			if(view.getTag() != null && view.getTag().equals("bgView")) {
				((ImageView) view).setImageBitmap(bgBmp);
				break;
			}
		}
	}
}

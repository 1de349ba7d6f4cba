/*
 * Turns a file path into a decoded Bitmap, with null standing for every case where no picture can
 * be produced.
 */
package com.bridefen.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Loads a picture file (a shelf cover) into a Bitmap.
 */
public class BitmapLoader {

	private BitmapLoader() {
	}

	/**
	 * Returns null when the file is missing or does not decode.
	 */
	public static Bitmap loadBitmap(String path) {
		// isFile is false for a null-free path that is missing or is a directory, so decodeFile is
		// reached only for a regular file.
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}
}

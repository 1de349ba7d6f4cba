package com.bridefen.android.reader.mainfile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bridefen.android.reader.common.BitmapManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * All decode calls share one Options instance, so inSampleSize carries over
 * from whichever call ran last.
 */
public class BitmapDecoder {

	private Bitmap bitmap;
	private BitmapFactory.Options options = new BitmapFactory.Options();
	private String text;

	public String readTextFile(String path) {

		try {
			File sourceFile = new File(path);
			FileInputStream input = new FileInputStream(sourceFile);
			byte[] temp = new byte[1024];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
			int length;
			while ((length = input.read(temp)) != -1) {
                out.write(temp,0,length);
            }
            byte[] bytes=out.toByteArray();
            text=new String(bytes, "utf-8");
            text = text.replaceAll("\r\n","\n");
			input.close();
            out.close();
		} catch (Throwable ex) {
			ex.printStackTrace();
			text = "";
		}
		// CRLF becomes LF first, then any lone CR is dropped: "a\r\nb\rc" gives "a\nbc".
		return text.replaceAll("\r","");
	}

	public Bitmap loadBitmap(String filePath, String cacheKey) {

		if (filePath == null || filePath.length() < 1) {
			return null;
		}

		File sourceFile = new File(filePath);

		/** get the decode options */

		if (!AppConfig.encoding.equalsIgnoreCase("Y")) {
			// inSampleSize is forced to 1 only when encoding is not "Y". Otherwise the value left
			// by an earlier call stays.
			options.inSampleSize = 1;
		} 

		/** load bitmap from a file */

		bitmap = BitmapManager.getInstance().loadFileWithOptions(
				sourceFile.getPath(), cacheKey, options);

		return bitmap;

	}
	

    public Bitmap loadBitmapFromBytes(byte[] bytes,String filePath,String cacheKey){
		if(bytes==null)
			return(null);
		
		if(!AppConfig.encoding.equalsIgnoreCase("Y")){
			options.inSampleSize=1;
		}
		
		bitmap=BitmapManager.getInstance().loadByteArray(bytes, filePath, cacheKey,options);
		
		return bitmap;
	}

	/** decode a bitmap scaled down to the view height */

	public Bitmap loadScaledBitmap(String filePath, String cacheKey) {

		if (filePath == null || filePath.length() < 1) {
			return null;
		}

		File sourceFile = new File(filePath);

		/** get the decode options */

		decodeBounds(filePath);

		// Example: a 2000 px tall image in a 768 px view gives 2.6, which rounds to 3. An image
		// under half the view height rounds to 0 and is clamped to 1.
		int sampleSize = Math.round(
				(float) options.outHeight / ReaderInitializer.viewHeight);
		if (sampleSize <= 0) {
			sampleSize = 1;
		}

		options.inSampleSize = sampleSize;

		/** load bitmap from a file */

		bitmap = BitmapManager.getInstance().reloadFile(sourceFile.getPath(),
				cacheKey, options);

		return bitmap;

	}

	/** decode an bitmap options for obtaining the width and height */

	public BitmapFactory.Options decodeBounds(String cacheKey) {

		// Only outWidth/outHeight are filled. inJustDecodeBounds is cleared on the shared options
		// afterwards.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(cacheKey, options);
		options.inJustDecodeBounds = false;

		return options;
	}

	/** decoding an options of an bitmap from bytes */

	public BitmapFactory.Options decodeBoundsFromBytes(byte[] bytes) {

		options.inJustDecodeBounds = true;
		// With null bytes, the previous outWidth/outHeight are returned unchanged.
		if (bytes != null) {
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		}
		options.inJustDecodeBounds = false;
		return options;

	}

    public boolean isLandscape(String filePath) {
        Bitmap image = BitmapFactory.decodeFile(new String(filePath), options);
        if (image != null) {
            // A square image counts as landscape. A file that cannot be decoded returns false.
            if (image.getHeight() <= image.getWidth()) {
                return (true);
            } else {
                return (false);
            }
        }
        return (false);
    }
}

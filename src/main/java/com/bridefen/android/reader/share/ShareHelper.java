package com.bridefen.android.reader.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.bridefen.android.crypto.FileCrypto;
import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.storage.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareHelper {
	
	public static ProgressDialog progressDialog;

	/**
	 * The handler binds to the looper of the thread that first loads ShareHelper.
	 */
	public static final Handler handler=new ShareHandler();

	public static void showProgress(Context context){
		// Created again whenever the calling activity differs from the one that owns the dialog.
		if(progressDialog==null||progressDialog.getOwnerActivity()!=context){
			progressDialog=new ProgressDialog(context);
			if(context instanceof Activity){
				progressDialog.setOwnerActivity((Activity)context);
			}
		}
		if(!progressDialog.isShowing())
			progressDialog.show();
	}
	
	public static void captureScreen(Context context){

		
		View screenshot=((Activity)context).getWindow().getDecorView();
		screenshot.setDrawingCacheEnabled(true);
		screenshot.buildDrawingCache();
		File dir = new File(StoragePaths.shotsDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Always replaces the same shots.jpg, the file the share screens send. shotsDir ends with
		// a separator, because names are concatenated to it.
		File fi=new File(StoragePaths.shotsDir + "shots.jpg");
		try {
			if(fi.exists())
				fi.delete();
			fi.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		Bitmap bm = screenshot.getDrawingCache(); // 必须有上一步才行！
		if (bm != null) {

			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(fi);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}

			// JPEG at quality 70 of 100.
			bm.compress(Bitmap.CompressFormat.JPEG, 70, fos);
			try {
				fos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * When cacheMode is 1, writes fileName of the base path deciphered to shotsDir + "shots.jpg",
	 * the file the share screens send, replacing the one shared before. Display mode 1 deciphers
	 * a copy in memory, so the book's file stays enciphered, and requires the source to exist.
	 * Other display modes do nothing.
	 */
	public static void saveScreenshot(String fileName,Context context,PageLayoutState state){
		String encLocalPath = null;
		String localPath = null;
		switch (state.getDisplayMode()) {
		case 0:
			if (state.getCacheMode() == 1) {
				encLocalPath = state.getBasePath() + fileName;
				localPath = StoragePaths.shotsDir + "shots.jpg";
				new File(StoragePaths.shotsDir).mkdirs();
				FileCrypto.decryptFile(context,state.getDisplayMode(),state.getCacheKey(), encLocalPath,localPath);
			} 
			break;
		case 1:
			if (state.getCacheMode() == 1) {
				encLocalPath = state.getBasePath() + fileName;
				File file = new File(encLocalPath);
				if (file.exists()) {
					localPath = StoragePaths.shotsDir + "shots.jpg";
					new File(StoragePaths.shotsDir).mkdirs();
					try {
						FileOutputStream out = new FileOutputStream(localPath);
						out.write(FileCrypto.decryptToBytes(context,state.getDisplayMode(),state.getCacheKey(), encLocalPath));
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
	}
}

/*
 * Fetches one list item's image in the background and shows it when done. doInBackground runs
 * downloadImage off the UI thread, which reuses a file already at the target path or downloads the
 * item's image URL to it, and returns a status code. onPostExecute hands that code to onResult,
 * which on 0 records the path in the item and calls loadImage. The context, item, layout and view
 * all come from the ListImageItem given to the constructor.
 */
package com.bridefen.android.vcpaper;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.bridefen.android.AppConfig;
import com.bridefen.android.api.ApiClient;
import com.bridefen.android.error.ApiException;
import com.bridefen.android.error.HttpException;
import com.bridefen.android.error.VcException;

import java.io.File;

/**
 * Stores the item image under the storage dir, named by listImage.index, then loads it into the
 * view on the UI thread. A result of 0 means success.
 */
class ListImageDownloadTask extends AsyncTask {
	/**
	 * Starts false and is read only in onResult; while it is true, a finished download is not
	 * shown.
	 */
	private boolean cancelled;
	private String savePath;
	final ListImageItem listImage;

	@Override
	protected Object doInBackground(Object[] params) {
		return downloadImage((String[]) params);
	}
	@Override
	protected void onPostExecute(Object result) {
		onResult((Integer)result);
	}

	private ProgressDialog progressDialog;

	ListImageDownloadTask(ListImageItem listimage) {
		super();
		listImage = listimage;
		progressDialog = null;
		cancelled = false;
	}

	@Override
	protected void onPreExecute() {}

	protected Integer downloadImage(String as[]) {
		ApiClient client = ApiClient.getInstance(listImage.context);
		Integer obj;
		try {
			// savePath is set before anything that can throw, so onResult always has a path.
			savePath = (new StringBuilder(String.valueOf(AppConfig.getStorageDir(listImage.context))))
					.append("/").append(listImage.index).toString();
			// With storage dir D and index 7, savePath is D/7; there is one file per index, so two
			// items with the same index share a file.
			File pic = new File(savePath);
			// An existing file is reused without downloading.
			if (pic.exists() && pic.isFile()) {
				obj = Integer.valueOf(0);
			} else {
				File dir = new File(AppConfig.getStorageDir(listImage.context));
				if (!dir.exists()) {
					// Creates every missing parent folder on first use.
					dir.mkdirs();
				}
				
				String path = (new StringBuilder(String.valueOf(AppConfig.getStorageDir(listImage.context))))
						.append("/").append(listImage.index).toString();
				File file1 = new File(path);
				// Reached when nothing is at the path or it is not a plain file. Whatever is there
				// is removed first.
				if (file1.exists()) {
					file1.delete();
				}

				if (listImage.item.getImageUrl() != null) {
					if (listImage.item.getImageUrl() != "") {
						client.downloadFile(listImage.context,
								listImage.item.getImageUrl(), path);
					}
				}
				// The result is 0 even when no URL was given and nothing was downloaded.
				obj = Integer.valueOf(0);
			}
		} catch (HttpException e) {
			Log.e("ListImageItem", e.getLocalizedMessage());
			// Codes: 1 for "No Signal", -1 for any other HTTP error, 2 for API errors, otherwise
			// the VcException code.
			if ("No Signal".equalsIgnoreCase(e.getMessage())) {
				obj = Integer.valueOf(1);
			} else {
				obj = Integer.valueOf(-1);
			}
		} catch (ApiException e) {
			Log.e("ListImageItem", e.getLocalizedMessage());
			obj = Integer.valueOf(2);
		} catch (VcException e) {
			obj = Integer.valueOf(e.getErrorCode());
		}
		return obj;
	}

	protected void onResult(Integer integer) {
		// Example: for result 1 (no signal) or 2 (API error), the item keeps its old image path
		// and nothing is loaded.
		if (!cancelled && integer.intValue() == 0) {
			// The item records savePath even when no file was downloaded, since a missing URL
			// still gives 0.
			listImage.item.setImagePath(savePath);
			// Mode 0 is switched to 1 only around loadImage and then restored, so loadImage always
			// runs in mode 1.
			if (listImage.pageLayout.getDisplayMode() == 0) {
				listImage.pageLayout
						.setDisplayMode(1);
				listImage.loadImage(listImage.pageLayout, listImage.layoutHelper, listImage.view);
				listImage.pageLayout.setDisplayMode(0);
			} else {
				listImage.loadImage(listImage.pageLayout, listImage.layoutHelper, listImage.view);
			}
		} else {
			integer.intValue();
		}
	}
}

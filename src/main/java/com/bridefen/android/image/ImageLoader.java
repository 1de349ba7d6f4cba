/*
 * Picks a picture for an ImageView from the saved copy on disk, or fetches it from the network on
 * a worker thread and applies it on the main thread. A weak map from each view to the key it last
 * asked for stops a late download from overwriting a newer request.
 */
package com.bridefen.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bridefen.android.api.ApiClient;
import com.bridefen.android.io.StoragePaths;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows a cover or icon in an ImageView: the copy saved as PIC_DIR + key when there is one, else
 * the default picture while the picture at url is fetched on its own thread and saved there. A
 * view that was given another key meanwhile (a recycled list row) keeps its new picture.
 */
public class ImageLoader {

	private final Context context;
	private final Bitmap defaultBitmap;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Weak keys let views that are no longer in use be dropped from the map; a view's value is
	 * always the key of its most recent request.
	 */
	private final Map<ImageView, String> shownKeys = new WeakHashMap<ImageView, String>();

	public ImageLoader(Context context) {
		this(context, null);
	}

	public ImageLoader(Context context, Bitmap defaultBitmap) {
		// The application context is kept so that the download thread does not hold on to an
		// Activity.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.defaultBitmap = defaultBitmap;
	}

	public void display(String key, String url, ImageView view) {
		displayImage(key, url, view);
	}

	public void displayImage(final String key, final String url, final ImageView view) {
		// The key is recorded before any return, so a download still running for the view's
		// previous key sees the change and skips the view.
		shownKeys.put(view, key);
		final File file = new File(StoragePaths.PIC_DIR + key);
		// A file that exists but does not decode falls through to the default picture and a fresh
		// download.
		Bitmap saved = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
		if (saved != null) {
			view.setImageBitmap(saved);
			return;
		}
		if (defaultBitmap != null) {
			view.setImageBitmap(defaultBitmap);
		}
		// Without a url the view keeps the default picture, or its previous picture when there is
		// no default.
		if (url == null || url.length() == 0) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					// The download writes to the same file path, so the next display call for this
					// key finds the saved copy; on any exception the view is left as it is.
					ApiClient.getInstance(context).downloadFile(context, url, file.getPath());
				} catch (Exception e) {
					return;
				}
				// ImageViews may only be changed on the main thread, so the result is posted to
				// the main looper.
				handler.post(new Runnable() {
					public void run() {
						// Example: a recycled row asked for "a" and then "b"; when "a" finishes,
						// the map holds "b", so the picture for "a" is dropped.
						if (key.equals(shownKeys.get(view))) {
							Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
							if (bitmap != null) {
								view.setImageBitmap(bitmap);
							}
						}
					}
				});
			}
		}.start();
	}
}

/*
 * Page element that shows a downloaded image: load saves the context, view, layout and style that
 * ImageDownloadTask reads, then starts that task.
 */
package com.bridefen.android.vcpaper;

import android.content.Context;

import com.bridefen.android.reader.layout.PageElementLayout;
import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.layout.ReaderItemInfo;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.model.ImageElement;

public class PaperImgLayoutItem extends PageElementLayout {

    public static final String TAG = "PaperImgLayoutItem";

	Context context;

	AbsoluteLayout layoutView;

	PageLayoutState layout;

	ReaderItemInfo style;

	boolean loaded = false;
	String imagePath;

	public PaperImgLayoutItem(ImageElement s) {
		super(s);
	}

	/**
	 * Returns loaded as it stands now, because execute returns before the download ends: false on
	 * a first call, true only if an earlier task already succeeded.
	 */
	public boolean load(Context context, AbsoluteLayout layoutView,
			PageLayoutState layout, ReaderItemInfo style) {
		this.context = context;
		this.layoutView = layoutView;
		this.layout = layout;
		this.style = style;

		// Downloads the image in the background, then shows it
		ImageDownloadTask updateTask = new ImageDownloadTask(this);
		updateTask.execute();

		return loaded;
	}

	

}

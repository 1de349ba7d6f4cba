/*
 * Binds one text element's image source to a reader ImageView. The constructor stores the element,
 * view and layout state, then starts a ListImageDownloadTask on this object. loadImage fetches the
 * bitmap through PageImageLoader and shows it stretched to fit, or paints the view white when no
 * bitmap comes back.
 */
package com.bridefen.android.vcpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.layout.ReaderItemInfo;
import com.bridefen.android.reader.loader.PageImageLoader;
import com.bridefen.android.reader.mainfile.ImageView;
import com.bridefen.android.reader.model.TextElement;

/**
 * Construction immediately starts ListImageDownloadTask, so the task works on this object once the
 * constructor returns.
 */
public class ListImageItem{
	TextElement item;
	Context context;
	int index;
	View view;
	PageLayoutState pageLayout;
	ReaderItemInfo layoutHelper;
	private Bitmap bitmap;  //用于存放下载的图片
	private String name;
	private static final String TAG = "ListImageItem";

    public ListImageItem(Context context,TextElement item, int index,PageLayoutState pageLayout,ReaderItemInfo layoutHelper, View view){
    	this.item = item;
		this.context = context;
		this.index = index;
		this.view = view;
		this.pageLayout = pageLayout;
		this.layoutHelper = layoutHelper;
		// This object is handed to the task from inside the constructor, so every field must be
		// assigned before this line.
		ListImageDownloadTask task = new ListImageDownloadTask(this);
		task.execute(new String[0]);
    }
    
    /**
     * Only context and item come from fields; the layout state, helper and view are taken from the
     * arguments. The view must be the reader's own ImageView, or the casts below throw
     * ClassCastException.
     */
    final void loadImage(PageLayoutState pageLayout,ReaderItemInfo layoutHelper, View view) {
		PageImageLoader loader = new PageImageLoader();
		bitmap = loader.loadBitmap(pageLayout, context, this.item.getSource(), layoutHelper, null);
		if (bitmap != null) {
			((com.bridefen.android.reader.mainfile.ImageView) view).setImageBitmap(bitmap);
			((com.bridefen.android.reader.mainfile.ImageView) view).setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		} else {
			((com.bridefen.android.reader.mainfile.ImageView) view).setBackgroundColor(0xFFFFFFFF);
		}
	}
    
}

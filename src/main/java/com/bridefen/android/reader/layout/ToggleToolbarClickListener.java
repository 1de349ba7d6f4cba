package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.View;

import com.bridefen.android.reader.common.BitmapManager;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.Reader;

class ToggleToolbarClickListener implements View.OnClickListener {
	final ImageLayer owner;
	private final Context context;
	private final AbsoluteLayout layout;
	private final PageLayoutState bookInfo;

	ToggleToolbarClickListener(ImageLayer owner, Context context,
			AbsoluteLayout layout, PageLayoutState bookInfo) {
		this.owner = owner;
		this.context = context;
		this.layout = layout;
		this.bookInfo = bookInfo;
	}

	/**
	 * Builds an ImagePopup with no popupShowing check. If memory is low and the context is a
	 * Reader, it recycles bitmaps except the first page's and builds a second ImagePopup.
	 */
	@Override
	public void onClick(View v) {
		new ImagePopup(this.context, this.layout, this.bookInfo, this.owner.pageHost);
		if ((BitmapManager.getInstance().isLowMemory())
				&& ((this.context instanceof Reader))) {
			Reader reader = (Reader) this.context;
			String firstCacheId2 = reader.bookManager.getFirstPage().getCacheId();
			BitmapManager.getInstance().recycleExceptSuffix(firstCacheId2);

			new ImagePopup(this.context, this.layout, this.bookInfo,
					this.owner.pageHost);
		}
	}
}

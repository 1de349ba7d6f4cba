/*
 * Click listener for zoom hot spots: it opens an ImagePopup for the owner's page host. It then
 * reads the shared BaseLayoutView.popupWindow to learn whether the popup appeared.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.View;

import com.bridefen.android.reader.common.BitmapManager;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.Reader;

class ZoomImageClickListener implements View.OnClickListener {
	final HotSpotLayer owner;
	private final Context context;
	private final AbsoluteLayout layout;
	private final PageLayoutState bookInfo;

	ZoomImageClickListener(HotSpotLayer owner, Context context,
			AbsoluteLayout layout, PageLayoutState bookInfo) {
		this.owner = owner;
		this.context = context;
		this.layout = layout;
		this.bookInfo = bookInfo;
	}

	/**
	 * Builds an ImagePopup with no popupShowing check. If its image could not be shown (the popup
	 * is gone again) while memory is low and the context is a Reader, it recycles bitmaps except
	 * the current page background's and builds the popup once more.
	 */
	@Override
	public void onClick(View v) {
		new ImagePopup(this.context, this.layout, this.bookInfo, this.owner.pageHost);
		// popupWindow is static, so it reflects whichever popup is current; null right after
		// construction means the first try left no popup.
		if (BaseLayoutView.popupWindow == null && (BitmapManager.getInstance().isLowMemory())
				&& ((this.context instanceof Reader))) {
			BitmapManager.getInstance().recycleExceptSuffix(BitmapManager.getInstance().getExemptSuffix());

			// The second popup is built only once; if it also fails, nothing more is tried.
			new ImagePopup(this.context, this.layout, this.bookInfo,
					this.owner.pageHost);
		}
	}
}

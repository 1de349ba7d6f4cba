/*
 * Click listener for image hot spots: it lays a HotSpotImageLayoutItem over the owner's page host.
 * The owner's popupShowing flag gates it, so repeated taps add nothing while an image is shown.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.View;

import com.bridefen.android.reader.common.BitmapManager;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.Reader;

class ImagePopupClickListener implements View.OnClickListener {
	final HotSpotLayer owner;
	private final Context context;
	private final AbsoluteLayout layout;
	private final PageLayoutState bookInfo;
	private final ReaderItemInfo pageInfo;

	ImagePopupClickListener(HotSpotLayer owner, Context context,
			AbsoluteLayout layout, PageLayoutState bookInfo,
			ReaderItemInfo pageInfo) {
		this.owner = owner;
		this.context = context;
		this.layout = layout;
		this.bookInfo = bookInfo;
		this.pageInfo = pageInfo;
	}

	/**
	 * Shows the item once. If that fails while memory is low and the context is a Reader, it
	 * recycles bitmaps except the current page background's, then tries again. The flag is set
	 * only when the item is shown.
	 */
	@Override
	public void onClick(View v) {
		if (!this.owner.popupShowing) {
			// The same layout item is used again for the retry below.
			HotSpotImageLayoutItem layoutItem = new HotSpotImageLayoutItem(this.owner.pageHost,
					this.owner);
			if (layoutItem.attach(this.context, this.layout, this.bookInfo,
					this.pageInfo))
				this.owner.setPopupShowing(true);
			// The retry is reached only when the first attach returned false. If memory is not
			// low, or the context is not a Reader, a failed attach leaves the flag false, so the
			// next tap tries again from the start.
			if (!this.owner.popupShowing && (BitmapManager.getInstance().isLowMemory())
					&& ((this.context instanceof Reader))) {
				BitmapManager.getInstance().recycleExceptSuffix(BitmapManager.getInstance().getExemptSuffix());

				if (layoutItem.attach(this.context, this.layout, this.bookInfo,
						this.pageInfo))
					this.owner.setPopupShowing(true);
			}
		}
	}
}

/*
 * Click listener for web hot spots: it lays a WebLinkItem over the owner's page host, marks the
 * popup as shown, then pauses the media that ViewRecycler holds.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.View;

import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.FileCallback;

class WebPopupClickListener implements View.OnClickListener {
	final HotSpotLayer owner;
	private final Context context;
	private final AbsoluteLayout layout;
	private final PageLayoutState bookInfo;
	private final ReaderItemInfo pageInfo;

	WebPopupClickListener(HotSpotLayer owner, Context context,
			AbsoluteLayout layout, PageLayoutState bookInfo,
			ReaderItemInfo pageInfo) {
		this.owner = owner;
		this.context = context;
		this.layout = layout;
		this.bookInfo = bookInfo;
		this.pageInfo = pageInfo;
	}

	/**
	 * Sets the flag whatever attach does, then pauses media through four ViewRecycler calls.
	 * ViewRecycler.currentPlayer must be non-null here, since it is dereferenced.
	 */
	@Override
	public void onClick(View v) {
		if (!this.owner.popupShowing) {
			// The owner is passed along with the page host, and a new item is built on each tap
			// that passes the flag check.
			WebLinkItem layoutItem = new WebLinkItem(this.owner.pageHost, this.owner);

			layoutItem.attach(this.context, this.layout, this.bookInfo,
					this.pageInfo);
			this.owner.setPopupShowing(true);
			ViewRecycler.currentPlayer.pause();
			ViewRecycler.getInstance().pauseAllPlaybacks();
			// The null is cast to FileCallback so that Java picks that overload of pauseAllExcept.
			ViewRecycler.getInstance().pauseAllExcept((FileCallback) null);
			ViewRecycler.getInstance().pausePlayers();
		}
	}
}

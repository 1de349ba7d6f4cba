/*
 * Click listener for text hot spots: it builds a PopupTextLayout from the owner's page host in the
 * given layout. Nothing else is called on the popup, so its constructor alone shows it.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.View;

import com.bridefen.android.reader.mainfile.AbsoluteLayout;

class TextPopupClickListener implements View.OnClickListener {
	final HotSpotLayer owner;
	private final Context context;
	private final AbsoluteLayout layout;
	private final PageLayoutState bookInfo;

	TextPopupClickListener(HotSpotLayer owner, Context context,
			AbsoluteLayout layout, PageLayoutState bookInfo) {
		this.owner = owner;
		this.context = context;
		this.layout = layout;
		this.bookInfo = bookInfo;
	}

	/**
	 * Builds a PopupTextLayout and keeps no reference to it. With no popupShowing check, every tap
	 * builds a new one.
	 */
	@Override
	public void onClick(View v) {
		// The owner's flags are neither read nor set here.
		new PopupTextLayout(this.context, this.layout, this.bookInfo,
				this.owner.pageHost);
	}
}

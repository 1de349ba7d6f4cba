/*
 * Click listener for menu hot spots: it opens a MenuDialog for the owner's page host and sets
 * popupShowing. MenuDialog.dismiss clears that flag again through onCompletion(false).
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.View;

import com.bridefen.android.reader.mainfile.AbsoluteLayout;

class MenuDialogClickListener implements View.OnClickListener {
	final HotSpotLayer owner;
	private final Context context;
	private final AbsoluteLayout layout;
	private final PageLayoutState bookInfo;
	private final ReaderItemInfo pageInfo;

	MenuDialogClickListener(HotSpotLayer owner, Context context,
			AbsoluteLayout layout, PageLayoutState bookInfo,
			ReaderItemInfo pageInfo) {
		this.owner = owner;
		this.context = context;
		this.layout = layout;
		this.bookInfo = bookInfo;
		this.pageInfo = pageInfo;
	}

	/**
	 * popupShowing blocks a second dialog on repeated taps. It is set here and stays true until
	 * the owner clears it.
	 */
	@Override
	public void onClick(View v) {
		if (!this.owner.popupShowing) {
			MenuDialog dialog = new MenuDialog(this.owner.pageHost, this.owner);
			// show runs before the flag is set. Nothing here keeps the dialog, which reaches the
			// owner again only through its own dismiss.
			dialog.show(this.context, this.layout, this.bookInfo, this.pageInfo);
			this.owner.setPopupShowing(true);
		}
	}
}

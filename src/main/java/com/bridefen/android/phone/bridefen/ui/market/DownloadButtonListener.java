/*
 * Handles a book row's button: it ignores rapid repeat clicks, opens the reader when the button's
 * tag is 1, and otherwise starts a DownloadController for the book's first file.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.app.Activity;
import android.view.View;

import com.bridefen.android.models.BookFile;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

class DownloadButtonListener implements View.OnClickListener {
	final BookItemView holder;

	DownloadButtonListener(BookItemView holder) {
		this.holder = holder;
	}

	public void onClick(View v) {
		if (!MyApplication.isRapidClick()) {
			// The tag must be an Integer; a null tag fails when unboxed here.
			if (((Integer) holder.downButton.getTag()) == 1) {
				MyApplication.openReader(holder.book,
						(Activity) holder.context, null);
			} else if (holder.book.getFiles() != null) // 下载按钮
			{
				// Only the first file of the book is downloaded; a book without files has none.
				BookFile bookFile = (BookFile) holder.book.getFiles().get(0);
				DownloadController controller = new DownloadController(
						holder.context, holder.book, bookFile);
				controller.startDownload();
			}
		}
	}
}

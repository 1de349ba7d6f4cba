/*
 * Click listener for a page's video hot spot. It records a video start time and the page's resume
 * state on the Reader, then starts PopupVideoPlayerActivity with the file name, the book's base
 * path, the cache key, the cache mode and the display mode as intent extras.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bridefen.android.reader.common.video.PopupVideoPlayerActivity;
import com.bridefen.android.reader.mainfile.Reader;

class FullVideoClickListener implements View.OnClickListener {
	final HotSpotLayer owner;
	private final Context context;
	private final String fileName;
	private final PageLayoutState bookInfo;

	FullVideoClickListener(HotSpotLayer owner, Context context, String fileName,
			PageLayoutState bookInfo) {
		this.owner = owner;
		this.context = context;
		this.fileName = fileName;
		this.bookInfo = bookInfo;
	}

	/**
	 * Does nothing unless the context is a Reader. It records the start time and the resume state
	 * first; a null resume state keeps the Reader's previous one. Cache mode and display mode are
	 * sent as strings.
	 */
	@Override
	public void onClick(View v) {
		// The start time and resume state are fields of Reader, so any other context is ignored.
		if ((this.context instanceof Reader)) {
			Reader reader = (Reader) this.context;
			reader.videoStartTime = System.currentTimeMillis();
			if (this.owner.pageHost.getAdInfo() != null)
				reader.resumeState = this.owner.pageHost.getAdInfo();
			Intent intent = new Intent(this.context,
					PopupVideoPlayerActivity.class);
			intent.putExtra("fileName", this.fileName);
			intent.putExtra("bookPath", this.bookInfo.getBasePath());
			intent.putExtra("key", this.bookInfo.getCacheKey());
			intent.putExtra("encryption", this.bookInfo.getCacheMode() + "");
			intent.putExtra("locationType", this.bookInfo.getDisplayMode() + "");
			this.context.startActivity(intent);
		}
	}
}

package com.bridefen.android.advertise.wigdet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 0: the LeftAutoAdView turns to its next page, and again after its delay. */
public class AutoScrollHandler extends Handler {

	private final LeftAutoAdView view;

	public AutoScrollHandler(LeftAutoAdView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			if (view.getChildCount() > 1) {
				view.scrollToPage(view.currentIndex + 1);
			}
			sendEmptyMessageDelayed(0, view.autoScrollDelay);
		}
	}
}

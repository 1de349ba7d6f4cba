package com.bridefen.android.advertise.wigdet;

import android.view.View;
import android.widget.LinearLayout;

/** Runs on the ad layout's thread: replaces what the layout shows by a view of its cached config. */
public class ShowAdTask implements Runnable {

	private final AdLayout layout;

	public ShowAdTask(AdLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		View view = layout.createAdView();
		if (view != null) {
			layout.removeAllViews();
			layout.addView(view, new LinearLayout.LayoutParams(-1, -1));
		}
	}
}

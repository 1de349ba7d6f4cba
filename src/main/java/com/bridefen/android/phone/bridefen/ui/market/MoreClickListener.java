package com.bridefen.android.phone.bridefen.ui.market;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
	final PrefectureActivity activity;

	MoreClickListener(PrefectureActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// A visible progress bar means a request is already running. Repeated taps send nothing
		// until it is hidden again.
		if (activity.moreProgress != null && !activity.moreProgress.isShown()) {
			activity.requestData("more", (String) v.getTag(),
					71);

			activity.moreButton.setVisibility(View.GONE);
			activity.moreProgress.setVisibility(View.VISIBLE);
		}
	}
}

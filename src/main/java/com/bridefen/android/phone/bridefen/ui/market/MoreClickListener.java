/*
 * Requests the next page of the prefecture list, using the clicked view's tag as the request
 * argument, then swaps the more button for the progress view.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.view.View;

import com.bridefen.android.phone.bridefen.network.NetMessage;

class MoreClickListener implements View.OnClickListener {
	final PrefectureActivity activity;

	MoreClickListener(PrefectureActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// While the progress view is shown, further clicks send no request.
		if (activity.moreProgress != null && !activity.moreProgress.isShown()) {
			activity.requestData("more", (String) v.getTag(),
					NetMessage.MSG_PREFECTURE_LIST);

			activity.moreButton.setVisibility(View.GONE);
			activity.moreProgress.setVisibility(View.VISIBLE);
		}
	}
}

package com.bridefen.android.phone.bridefen.ui.recommend;

import android.view.View;

import com.bridefen.android.models.Channel;
import com.bridefen.android.phone.bridefen.network.NetMessage;

class MoreClickListener implements View.OnClickListener{
	final RecommendActivity activity;
	MoreClickListener(RecommendActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Shows the progress bar until the page arrives, when updateFooter brings the button back.
		// Offline no request goes out, and the button stays.
		if (activity.requestData(NetMessage.MSG_LOAD_CHANNEL_CONTENTS, "more",(Channel)v.getTag())) {
			activity.moreButton.setVisibility(View.GONE);
			activity.moreProgress.setVisibility(View.VISIBLE);
		}
	}
	
}

/*
 * Switches the prefecture screen to the Channel held in the clicked view's tag, loading its
 * contents only when it differs by id from the current channel.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.view.View;

import com.bridefen.android.models.Channel;

class ChannelTagClickListener implements View.OnClickListener {
	final PrefectureActivity activity;

	ChannelTagClickListener(PrefectureActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Channel channel = (Channel) v.getTag();
		// A null current channel always loads; clicking the current channel again does nothing.
		if (activity.currentChannel == null
				|| !activity.currentChannel.getId().equals(channel.getId())) {
			activity.currentChannel = channel;

			if (activity.shopDrawer != null && activity.shopDrawer.isPressed()) {
				activity.shopDrawer.close();
			}

			activity.loadContents(channel);
		}    
	}
}

/*
 * Asks the network service for the next page of books in CustomActivity's selected channel and
 * swaps the more button for a spinner while the request runs.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.view.View;

import com.bridefen.android.models.Channel;
import com.bridefen.android.phone.bridefen.data.ServiceRequest;
import com.bridefen.android.phone.bridefen.network.NetService;
import com.bridefen.android.phone.bridefen.network.NetMessage;

class ChannelMoreClickListener implements View.OnClickListener
{
	final CustomActivity activity;
	
	ChannelMoreClickListener(CustomActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		ServiceRequest req = new ServiceRequest();
		req.setTag("CustomActivity");
		req.setType("more");
		// The channel id comes from the Channel object stored as the tag of the current sub-tab
		// button.
		req.setPayload(((Channel)activity.currentSubTab.getTag()).getId());
		NetService.enqueue(new NetMessage(NetMessage.MSG_LOAD_CHANNEL_BOOKS, req));
		NetService.registerActivity(activity);
		
		activity.moreLoadButton.setVisibility(View.GONE);
		activity.moreProgress.setVisibility(View.VISIBLE);
	}
}

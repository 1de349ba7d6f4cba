/*
 * Requests the next page of a shop's books for CustomListActivity; the reply, typed "more",
 * reaches its onEvent, whose reloadData call lets updateFooter restore the button.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.view.View;

import com.bridefen.android.phone.bridefen.data.ServiceRequest;
import com.bridefen.android.phone.bridefen.network.NetService;
import com.bridefen.android.phone.bridefen.network.NetMessage;

class MoreClickListener implements View.OnClickListener
{
	final CustomListActivity activity;
	
	MoreClickListener(CustomListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ServiceRequest req = new ServiceRequest();
		req.setTag("CustomListActivity");
		req.setType("more");
		req.setPayload(activity.shopCode);
		NetService.enqueue(new NetMessage(NetMessage.MSG_LOAD_CHANNEL_BOOKS, req));
		NetService.registerActivity(activity);
		
		// The button stays hidden and the spinner shown until updateFooter runs again.
		activity.moreButton.setVisibility(View.GONE);
		activity.moreProgress.setVisibility(View.VISIBLE);
	}
}

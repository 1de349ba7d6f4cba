/*
 * Requests the next page of a channel's books when the more button is clicked: it queues a "more"
 * request carrying the channel code with NetService and registers the activity with it. It then
 * swaps the button for a progress bar.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.view.View;

import com.bridefen.android.phone.bridefen.data.ServiceRequest;
import com.bridefen.android.phone.bridefen.network.NetMessage;
import com.bridefen.android.phone.bridefen.network.NetService;

class LoadMoreListener implements View.OnClickListener {

	final BookListActivity activity;
	
	LoadMoreListener(BookListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	    ServiceRequest sr = new ServiceRequest();
	    sr.setTag("BookListActivity");
	    sr.setType("more");
	    sr.setPayload(activity.channelCode);
	    NetService.enqueue(new NetMessage(NetMessage.MSG_LOAD_CHANNEL_BOOKS, sr));
	    
	    // 注册handler
	    NetService.registerActivity(activity);
	    activity.moreButton.setVisibility(View.GONE);
	    activity.moreProgressBar.setVisibility(View.VISIBLE);
	}
}

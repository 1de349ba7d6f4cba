/*
 * Shows book details opened from the recommend list. It reuses DetailsActivity and changes only
 * how requests are sent and how registration with NetService is handled.
 */
package com.bridefen.android.phone.bridefen.ui.recommend;

import android.os.Bundle;
import android.view.View;

import com.bridefen.android.phone.bridefen.data.ServiceRequest;
import com.bridefen.android.phone.bridefen.network.NetMessage;
import com.bridefen.android.phone.bridefen.network.NetService;
import com.bridefen.android.phone.bridefen.ui.market.DetailsActivity;

/**
 * Book details opened from the recommend list. It hides the shop link and tags its own requests
 * "DetailsRecommendActivity".
 */
public class DetailsRecommendActivity extends DetailsActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	public void initViews() {
		super.initViews();
		// The shop layout is hidden only after super.initViews() has created it.
		shopLayout.setVisibility(View.GONE);
	}

	@Override
	protected void sendRequest(String type,Object obj, int what) {
		ServiceRequest request = new ServiceRequest();
		request.setTag("DetailsRecommendActivity");
		request.setType(type);
		request.setPayload(obj);
		NetService.enqueue(new NetMessage(what,request));
		// The activity is registered with NetService after each enqueued request. Unlike the
		// parent, it adds its own tag to the request.
		NetService.registerActivity(this);
	}

	@Override
	public void onResume2() {
		super.onResume2();
		// Registration is dropped again after the parent's resume work has run.
		NetService.unregisterActivity(this);
	}

}

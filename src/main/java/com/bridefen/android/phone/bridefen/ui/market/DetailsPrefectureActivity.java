/*
 * Details screen variant that hides the inherited header and sends its own network requests,
 * tagged with this class's simple name. Every request registers the activity with NetService.
 * Leaving through onResume2 returns to the caller and unregisters it.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.os.Bundle;
import android.view.View;

import com.bridefen.android.phone.bridefen.data.ServiceRequest;
import com.bridefen.android.phone.bridefen.network.NetMessage;
import com.bridefen.android.phone.bridefen.network.NetService;

public class DetailsPrefectureActivity extends DetailsActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		super.initViews();
		headLayout.setVisibility(View.GONE);
	}

	@Override
	protected void sendRequest(String type, Object payload, int receiverId) {
		ServiceRequest request = new ServiceRequest();
		request.setTag(DetailsPrefectureActivity.class.getSimpleName());
		request.setType(type);
		request.setPayload(payload);
		NetMessage message = new NetMessage(receiverId, request);
		NetService.enqueue(message);
		// Registration follows the enqueue on every call, and onResume2 undoes it.
		NetService.registerActivity(this);
	}

	@Override
	public void onResume2() {
		super.returnToCaller();
		NetService.unregisterActivity(this);
	}
}

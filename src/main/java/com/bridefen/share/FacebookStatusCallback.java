/*
 * Reports an asynchronous status update: a response without error sends the graph object's JSON
 * text to onSuccess, otherwise the error message goes to onFailure inside an Exception.
 */
package com.bridefen.share;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

class FacebookStatusCallback implements Request.Callback {

	private final WeChatShare weChatShare;
	private final ShareListener listener;

	FacebookStatusCallback(WeChatShare weChatShare, final ShareListener listener) {
		this.weChatShare = weChatShare;
		this.listener = listener;
	}

	@Override
	public void onCompleted(Response response) {
		FacebookRequestError error = response.getError();
		GraphObject graphObject = response.getGraphObject();
		String resultMsg;

		if (error == null) {
			resultMsg = this.weChatShare.context.getString(ResourceIds.SHARE_SUCCESS);
			listener.onSuccess(graphObject.getInnerJSONObject().toString());
		} else {
			resultMsg = error.getErrorMessage();
			listener.onFailure(new Exception(resultMsg));
		}

		// Both outcomes end by posting a toast of resultMsg to the shared main handler, after the
		// listener has already been called.
		WeChatShare.mainHandler.post(new ToastRunnable(this.weChatShare, resultMsg));
	}
}

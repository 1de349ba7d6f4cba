/*
 * Reports the result of an asynchronous photo upload to a ShareListener and then shows a toast.
 * With no error, onSuccess gets the graph object's JSON text and the toast shows the success
 * string. Otherwise onFailure gets the error message wrapped in an Exception, and the toast shows
 * that message.
 */
package com.bridefen.share;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

class FacebookPhotoCallback implements Request.Callback {

	private final WeChatShare weChatShare;
	private final ShareListener listener;

	FacebookPhotoCallback(WeChatShare weChatShare, final ShareListener listener) {
		this.weChatShare = weChatShare;
		this.listener = listener;
	}

	@Override
	public void onCompleted(Response response) {
		FacebookRequestError error = response.getError();
		GraphObject graphObject = response.getGraphObject();
		String resultMsg;
		if (error == null) {
			listener.onSuccess(graphObject.getInnerJSONObject().toString());
			resultMsg = this.weChatShare.context.getString(ResourceIds.SHARE_SUCCESS);
		} else {
			resultMsg = error.getErrorMessage();
			listener.onFailure(new Exception(resultMsg));
		}
		WeChatShare.mainHandler.post(new ToastRunnable(this.weChatShare, resultMsg));
	}
}

/*
 * Dismisses ShareHelper's shared progress dialog, if it is showing, for any message received.
 */
package com.bridefen.android.reader.share;

import android.os.Handler;
import android.os.Message;

class ShareHandler extends Handler{
	@Override
	public void handleMessage(Message msg) {
		if(ShareHelper.progressDialog!=null && ShareHelper.progressDialog.isShowing()){
			ShareHelper.progressDialog.dismiss();
		}
	}
}

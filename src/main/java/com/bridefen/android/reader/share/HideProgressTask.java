/*
 * Posted when a login page finishes loading. It dismisses the progress dialog if it is showing and
 * reveals the WebView.
 */
package com.bridefen.android.reader.share;

import android.webkit.WebView;

class HideProgressTask implements Runnable{
	final AuthActivity owner;
	HideProgressTask(AuthActivity owner){
		this.owner=owner;
	}
	@Override
	public void run(){
		if (owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}
		owner.webView.setVisibility(WebView.VISIBLE);
	}
}

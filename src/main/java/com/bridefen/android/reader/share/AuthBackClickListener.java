/*
 * Steps back through the login WebView's history, and closes the screen only when no history
 * remains.
 */
package com.bridefen.android.reader.share;

import android.view.View;

class AuthBackClickListener implements View.OnClickListener{
	final AuthActivity owner;
	AuthBackClickListener(AuthActivity owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View view){
		if (owner.webView.canGoBack()) {
			owner.webView.goBack();
		} else {
			owner.finish();
		}
	}
}

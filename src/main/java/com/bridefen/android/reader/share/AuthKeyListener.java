/*
 * Any key on the login progress dialog tears down the dialog and the WebView, then closes the
 * screen. Returning false leaves the event unconsumed.
 */
package com.bridefen.android.reader.share;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AuthKeyListener implements DialogInterface.OnKeyListener{
	final AuthActivity owner;
	AuthKeyListener(AuthActivity owner){
		this.owner=owner;
	}
	@Override
	public boolean onKey(DialogInterface dialog,int keyCode,KeyEvent event){
		owner.dismissAndFinish();
		return(false);
	}
}

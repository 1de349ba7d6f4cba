/*
 * Closes the share screen when back is released on its progress dialog, and consumes that event.
 * Other keys and the back press itself pass through.
 */
package com.bridefen.android.reader.share;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ShareKeyListener implements DialogInterface.OnKeyListener{
	final ShareActivity activity;
	ShareKeyListener(ShareActivity activity){
		this.activity=activity;
	}
	@Override
	public boolean onKey(DialogInterface dialog,int keyCode,KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP){
			activity.finish();
			return(true);
		}else{
			return(false);
		}
	}
}

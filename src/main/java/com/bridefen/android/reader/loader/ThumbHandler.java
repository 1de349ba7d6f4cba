/*
 * Puts a finished thumbnail into its view on the handler's thread: message 0 sets the owner's
 * bitmap, unless that bitmap was recycled before the message arrived.
 */
package com.bridefen.android.reader.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ThumbHandler extends Handler {	
	final ThumbLoadTask owner;
	
	public ThumbHandler(ThumbLoadTask owner) {    	
    	this.owner = owner;
    }
	
	public ThumbHandler(ThumbLoadTask owner, Looper looper) {
	    super(looper);
	    this.owner = owner;
    }

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 0) {
			if(!owner.bitmap.isRecycled()) {
				owner.imageView.setImageBitmap(owner.bitmap);
			}
		}
	}
}

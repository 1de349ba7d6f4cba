/*
 * Dialog with no title bar whose content is the comment input layout; CommentPanel finds its
 * input, buttons and back text through the window.
 */
package com.bridefen.android.vcpaper;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.bridefen.android.pad.test.LayoutIds;

public class LoadingDialog extends Dialog {

	
	
	public LoadingDialog(Context context) {
		super(context);
		View view =  LayoutInflater
	    .from(context)
	    .inflate(LayoutIds.commentInputDialog, null);
		// Must run before setContentView, or Android rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(LayoutIds.commentInputDialog);
		
		view.setFocusableInTouchMode(true);
		

	}


	
}

/*
 * Cancel button: finishes ShareActivity, which also clears its static pending text.
 */
package com.bridefen.android.reader.share;

import android.view.View;

class ShareCancelClickListener implements View.OnClickListener{
	final ShareActivity activity;
	ShareCancelClickListener(ShareActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v){
		activity.finish();
	}
}

/*
 * On click, opens a ShareOptionsDialog bound to the context, which must be an Activity because of
 * the cast. It then closes the owner's drawer and shuts down the owner's executor.
 */
package com.bridefen.android.reader.layout;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bridefen.android.pad.test.Styles;
import com.bridefen.android.reader.sharedialog.ShareOptionsDialog;

class ExitClickListener implements View.OnClickListener {
	private final Context context;

	final ControllerWindow owner;

	ExitClickListener(ControllerWindow owner, Context context) {
		this.context = context;
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		ShareOptionsDialog chooser = new ShareOptionsDialog(context,Styles.dialogTheme);
		chooser.bindActivity((Activity)context);
		chooser.show();
	
		owner.drawer.close();
		// After shutdown the executor refuses new work, which ThumbnailAdapter catches as
		// RejectedExecutionException.
		owner.executor.shutdown();
	}

}

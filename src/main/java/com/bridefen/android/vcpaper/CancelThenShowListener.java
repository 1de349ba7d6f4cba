/*
 * Click handler that cancels the panel's dialog, shows its commentDialog, and then calls
 * loadComments with this listener's context and the arguments 0 and 10.
 */
package com.bridefen.android.vcpaper;

import android.content.Context;
import android.view.View;

class CancelThenShowListener implements View.OnClickListener {
	private final Context context;
	final CommentPanel panel;

	CancelThenShowListener(CommentPanel commentpanel, Context context1) {
		panel = commentpanel;
		context = context1;
	}

	@Override
	public void onClick(View view) {
		panel.dialog.cancel();
		panel.commentDialog.show();
		panel
				.loadComments(context, 0, 10);
	}
}

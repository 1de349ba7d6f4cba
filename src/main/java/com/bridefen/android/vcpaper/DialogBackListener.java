/*
 * Click handler that reverses CancelThenShowListener: it cancels the panel's commentDialog and
 * shows its dialog again.
 */
package com.bridefen.android.vcpaper;

import android.view.View;

class DialogBackListener implements View.OnClickListener {
	final CommentPanel panel;

	DialogBackListener(CommentPanel commentpanel) {
		panel = commentpanel;
	}

	@Override
	public void onClick(View view) {
		panel.commentDialog.cancel();
		panel.dialog.show();
	}
}

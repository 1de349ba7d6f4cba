/*
 * Close handler for the comment panel that shuts at most one dialog per click. If the entry dialog
 * is showing, it hides the soft keyboard attached to commentInput's window and cancels that
 * dialog. Otherwise it cancels commentDialog, if that one is showing.
 */
package com.bridefen.android.vcpaper;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class InputDismissListener implements View.OnClickListener {
	final CommentPanel panel;

	InputDismissListener(CommentPanel commentpanel) {
		panel = commentpanel;
	}

	@Override
	public void onClick(View view) {
		// "input_method" is the value of Context.INPUT_METHOD_SERVICE, so the cast to
		// InputMethodManager holds.
		if (panel.dialog.isShowing()) {
			((InputMethodManager) panel.context
					.getSystemService("input_method"))
					.hideSoftInputFromWindow(panel.commentInput
							.getWindowToken(), 0);
			panel.dialog.cancel();
		} else if (panel.commentDialog.isShowing()) {
			panel.commentDialog.cancel();
		}
	}
}

/*
 * Send handler that trims the panel's input text and passes it with the panel's context to
 * submitComment; input made only of whitespace is passed on as an empty string.
 */
package com.bridefen.android.vcpaper;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final CommentPanel panel;

	SearchClickListener(CommentPanel commentpanel) {
		panel = commentpanel;
	}

	@Override
	public void onClick(View view) {
		String s = panel.commentInput.getText().toString().trim();
		panel.submitComment(panel.context, s);
	}
}

/*
 * Menu item handler that chooses its action by comparing its label, ignoring case, with two
 * localized strings. The comment label shows the entry dialog, and the view-comments label shows
 * commentDialog and calls loadComments with 0 and 20. Any other label does nothing.
 */
package com.bridefen.android.vcpaper;

import android.view.View;

import com.bridefen.android.pad.test.StringKeys;

class MenuItemClickListener implements View.OnClickListener {
	private final String label;
	final CommentPanel panel;

	MenuItemClickListener(CommentPanel commentpanel, String s) {
		panel = commentpanel;
		label = s;
	}

	@Override
	public void onClick(View v) {

		// The match depends on the resource text, so changing either string resource changes which
		// label triggers which action.
		if (label.equalsIgnoreCase(panel.context.getString(StringKeys.menuComment))) {
			panel.dialog.show();
		} else if (label.equalsIgnoreCase(panel.context.getString(StringKeys.menuViewComments))) {
			panel.commentDialog.show();
			panel.loadComments(panel.context, 0, 20);
		}
	}
}

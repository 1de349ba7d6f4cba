/*
 * ConfirmDialog subclass with no behaviour of its own; the second constructor passes a theme
 * through to the parent.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.Context;

import com.bridefen.android.widget.ConfirmDialog;

public class CustomDialog extends ConfirmDialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}

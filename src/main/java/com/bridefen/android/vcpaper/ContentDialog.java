/*
 * Dialog with no title bar whose content is the content_dialog layout.
 */
package com.bridefen.android.vcpaper;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.bridefen.android.pad.test.LayoutIds;

public class ContentDialog extends Dialog {

	public ContentDialog(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(LayoutIds.content_dialog, null);
		// Android requires the no-title feature to be requested before setContentView and throws
		// otherwise, so this order must stay.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉窗口标题
		this.setContentView(LayoutIds.content_dialog);
		v.setFocusableInTouchMode(true);
	}
}

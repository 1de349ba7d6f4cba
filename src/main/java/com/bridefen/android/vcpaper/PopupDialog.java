/*
 * Shows a modal popup inflated from popup_layout at the centre of the given parent, with a
 * translucent black background and an animation style. The window is kept in popupWindow, and the
 * popup's button gets a DebugClickListener built with this dialog.
 */
package com.bridefen.android.vcpaper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridefen.android.pad.test.AnimIds;
import com.bridefen.android.pad.test.LayoutIds;
import com.bridefen.android.pad.test.ViewIds;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;

public class PopupDialog {
	
	PopupWindow popupWindow = null;

	public void show(Context context, AbsoluteLayout parent){
		LayoutInflater inflater = LayoutInflater.from(context);
		View popupView = inflater.inflate(LayoutIds.popup_layout, null);
		final EditText usernameEditText = (EditText) popupView.findViewById(ViewIds.popup_input);
		popupView.setFocusableInTouchMode(true);
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(AnimIds.popup_animation);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// This drawable replaces the empty BitmapDrawable set just before; alpha 200 of 255 gives
		// a mostly opaque black.
		ColorDrawable dw = new ColorDrawable(Color.argb(200, 0, 0, 0));
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// update() applies the touchable, focusable and outside-touch settings, which were changed
		// after the window was already shown.
		popupWindow.update();
		((TextView)popupView.findViewById(ViewIds.popup_button)).setOnClickListener(new DebugClickListener(this));
	}
}

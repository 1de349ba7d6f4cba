/*
 * Back-key handling for popup overlays: on KEYCODE_BACK, onKey dismisses the shared popupWindow
 * when it is showing, then calls the onDismissed hook that subclasses override, and consumes the
 * key. Other keys pass through.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

public class BaseLayoutView implements View.OnKeyListener{
    public View.OnClickListener overlayClickListener =
        new PopupClickListener(this);
    /**
     * Static, so every instance shares one popup slot.
     */
    public static PopupWindow popupWindow = null;
    protected Context context;
    protected long startTime;
    protected long endTime;
    public void onDismissed(){
    	
    }

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean flag = false;
		System.out.println("rrrr");
		// 浮出页消失
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow != null && popupWindow.isShowing())
				popupWindow.dismiss();
			onDismissed();
			flag=true;
		}

		return flag;
	}

}

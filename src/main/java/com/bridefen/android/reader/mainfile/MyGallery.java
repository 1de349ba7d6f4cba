package com.bridefen.android.reader.mainfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.bridefen.android.reader.layout.ControllerWindow;

/**
 * The thumbnail gallery of the controller drawer. A tap on a thumbnail opens its page (the
 * controller window's reloadThumbnails).
 */
public class MyGallery extends Gallery {
	private ControllerWindow controllerWindow;

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setControllerWindow(ControllerWindow controllerWindow) {
		this.controllerWindow = controllerWindow;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		boolean handled = super.onSingleTapUp(e);
		if (controllerWindow != null) {
			controllerWindow.reloadThumbnails();
		}
		return handled;
	}
}

package com.bridefen.android.reader.mainfile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

import com.bridefen.android.reader.layout.ControllerWindow;

/**
 * The thumbnail gallery of the controller drawer.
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
}

/*
 * Shows a full-screen modal popup: a translucent overlay holding a white scrolling text panel,
 * whose text is read from the clicked focus element's text path. The constructor records startTime
 * and stores the window in the popupWindow field shared with BaseLayoutView. It shows the window
 * over Reader.currentLayout and only then adds the text. Overlay clicks go to the inherited
 * overlayClickListener. BaseLayoutView.onKey handles the back key by dismissing the window and
 * calling onDismissed, which reports the ad view with startTime and endTime. Touches on the text
 * panel feed a gesture detector, whose double taps go to DoubleTapHandler.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridefen.android.crypto.FileCrypto;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.AssetLoader;
import com.bridefen.android.reader.mainfile.BitmapDecoder;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.mainfile.AppConfig;
import com.bridefen.android.reader.model.FocusElement;

public class PopupTextLayout extends BaseLayoutView  implements GestureDetector.OnGestureListener,
		View.OnTouchListener {
	float startX, startY, lastX, lastY;
	PointF lastTouch = new PointF();
	boolean moved = false;
	PointF downTouch = new PointF();
	GestureDetector gestureDetector;
	FocusElement target;

	private static String TAG = "PopupTextWindow";

	public PopupTextLayout(Context context, AbsoluteLayout parent, PageLayoutState c, FocusElement clicked) {
		// Start of the viewing period that onDismissed reports.
		startTime = System.currentTimeMillis();
		target = clicked;
		this.context = context;
		this.gestureDetector = new GestureDetector(this);
		AbsoluteLayout overlay = new AbsoluteLayout(context);
		// Alpha 128 of 255 makes the overlay about half transparent.
		overlay.setBackgroundColor(Color.argb(128, 56, 56, 67));
		overlay.setOnClickListener(super.overlayClickListener);
		// Focusable, so the window takes key input while shown; it fills the screen in both
		// directions.
		popupWindow = new PopupWindow(overlay,
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(Reader.currentLayout, Gravity.CENTER, 0, 0);
		popupWindow.update();
		this.gestureDetector.setOnDoubleTapListener(new DoubleTapHandler(
				this));
		addPopupText(context, overlay, clicked.getTextPath(), c);

	}


	/**
	 * Adds a scrollable text panel, loaded from textPath, to the popup overlay.
	 */
	private void addPopupText(Context context, AbsoluteLayout parent,
			String textPath, PageLayoutState myState) {
		// The panel is the view size times zoom, minus 20 px, placed at marginLeft + 10 and
		// marginTop + 10 as x and y. With viewWidth 800 and zoom 1.0 the width is 780.
		android.widget.AbsoluteLayout.LayoutParams layoutParams1 = new android.widget.AbsoluteLayout.LayoutParams(
				(int) (myState.getViewWidth() * myState.getZoom()) - 20,
				(int) (myState.getViewHeight() * myState.getZoom()) - 20,
				myState.getMarginLeft() + 10, myState.getMarginTop() + 10);

		String content = "";

		// Display mode 0 reads assets and 1 reads files under basePath; cache mode 1 decrypts
		// basePath + textPath in both. Any other display mode leaves content empty, so the panel
		// shows no text.
		switch (myState.getDisplayMode()) {
		case 0:
			if (myState.getCacheMode() == 1) {
				content = FileCrypto.decryptToString(context, myState
						.getDisplayMode(), myState.getCacheKey(), myState
						.getBasePath()
						+ textPath);
			} else
				content = new AssetLoader().readAssetText(textPath,
						context);
			break;
		case 1:
			if (myState.getCacheMode() == 1) {
				content = FileCrypto.decryptToString(context, myState
						.getDisplayMode(), myState.getCacheKey(), myState
						.getBasePath()
						+ textPath);
			} else
				content = new BitmapDecoder().readTextFile(myState.getBasePath()
						+ textPath);
			break;
		}

		ScrollView scroller = new ScrollView(context);
		scroller.setScrollBarStyle(ScrollView.SCROLLBARS_OUTSIDE_OVERLAY);
		scroller.setBackgroundColor(Color.WHITE);
		scroller.setOnTouchListener(this);

		TextView textView = new TextView(context);
		textView.setText(content);
		// setTextSize(float) reads the value as scaled pixels (sp).
		textView.setTextSize(AppConfig.defaultSpacing);
		textView.setTextColor(Color.BLACK);
		textView.setBackgroundColor(Color.WHITE);
		textView.setVerticalScrollBarEnabled(true);
		// Adds 3.4 px between lines on top of the normal 1.0 spacing.
		textView.setLineSpacing(3.4f, 1.0f);
		scroller.addView(textView);
		parent.addView(scroller, layoutParams1);
	}

	/**
	 * Every gesture callback here returns false or does nothing; only double taps, through
	 * DoubleTapHandler, act.
	 */
	@Override
	public boolean onDown(MotionEvent eve) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent tap) {
		return false;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		try {
			if (gestureDetector != null && event != null)
				gestureDetector.onTouchEvent(event);
		} catch (NullPointerException e) {

		}
		return false;
	}
	@Override
	public void onDismissed() {
	    // Reports only when hosted in a Reader, when the element has ad info and when endTime has
	    // been set.
	    FocusDestBaseLayout.reportAdView(context, target.getAdInfo(), startTime, endTime);
	}
}

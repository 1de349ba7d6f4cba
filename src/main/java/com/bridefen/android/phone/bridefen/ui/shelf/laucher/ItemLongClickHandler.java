/*
 * Starts dragging a shelf item on a long press. ShelfGrid installs a new handler on every down
 * event and passes that event in, so downX and downY hold the press point rather than where the
 * finger is when the long press fires. The handler then does four things. It writes the source
 * position and cell views into the grid's package fields. It snapshots the cell's cover into a
 * bitmap for ShelfGrid.startDrag. It sets LauncherState.dragging, which makes ShelfScrollLayout
 * stop scrolling and intercepting.
 */
package com.bridefen.android.phone.bridefen.ui.shelf.laucher;

import android.graphics.Bitmap;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

/**
 * CLASSNAME: ItemLongClickHandler<br>
 * FUNCTION: implements logic when user start to drag an item;
 * 
 */
class ItemLongClickHandler implements AdapterView.OnItemLongClickListener {
	final ShelfGrid owner;
	private final MotionEvent downEvent;

	ItemLongClickHandler(ShelfGrid grid, MotionEvent event) {
		owner = grid;
		downEvent = event;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		// This runs only while the value is still 0. The first long press stores the scroll
		// layout's top on screen, which later converts grid y into window y for the floating view.
		if (LauncherState.statusBarHeight == 0 && owner.scrollLayout != null) {
			int[] location = new int[2];
			owner.scrollLayout.getLocationOnScreen(location);
			LauncherState.statusBarHeight = location[1];
		}

		owner.dragging = true;
		int x = (int) downEvent.getX();
		int y = (int) downEvent.getY();
		owner.downX = x;
		owner.downY = y;
		// Source and target start equal, so a drop that hits no valid cell leaves endDrag with the
		// source as its target.
		owner.dragPosition = (owner.targetPosition = position);

		// getChildAt counts only the visible children, so the adapter position is shifted by the
		// first visible position.
		owner.dragItemView = ((ViewGroup) owner.getChildAt(owner.dragPosition
				- owner.getFirstVisiblePosition()));
		LinearLayout container = (LinearLayout) owner.dragItemView.getChildAt(0);
		RelativeLayout cover = (RelativeLayout) container
				.getChildAt(0);

		owner.downButton = ((Button) owner.dragItemView
				.findViewById(R.id.shelf_down));
		owner.downButton.setFocusable(false);

		cover.destroyDrawingCache();
		cover.setDrawingCacheEnabled(true);
		cover.setDrawingCacheBackgroundColor(-1);

		Bitmap cacheBitmap = Bitmap.createBitmap(cover
				.getDrawingCache(true));

		// The drag image is the cover snapshot without its rightmost 8 pixels.
		Bitmap dragBitmap = Bitmap.createBitmap(cacheBitmap, 0, 0,
				cacheBitmap.getWidth() - 8, cacheBitmap.getHeight());
		owner.startDrag(dragBitmap, x, y);
		LauncherState.dragging = true;

		((Vibrator) MyApplication.appContext
				.getSystemService("vibrator")).vibrate(100L);
		// Returning false reports the long click as not consumed.
		return false;
	}
}

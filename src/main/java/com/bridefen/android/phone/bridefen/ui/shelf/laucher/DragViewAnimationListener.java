/*
 * Turns a pressed shelf cell into a floating copy of its image once the cell's lift-out animation
 * ends. It fills the owning ShelfGrid's shared fields (windowManager, dragLayoutParams and
 * dragView). ShelfGrid.updateDrag later moves that view and removeDragView takes it away. Until
 * this callback runs, dragView is null, so ShelfGrid ignores move events.
 */
package com.bridefen.android.phone.bridefen.ui.shelf.laucher;

import android.graphics.Bitmap;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bridefen.android.phone.bridefen.R;

/**
 * CLASSNAME: DragViewAnimationListener<br>
 * FUNCTION: implements animation logic when drag out an item;
 * 
 */
class DragViewAnimationListener implements Animation.AnimationListener {
	final ShelfGrid owner;
	private final Bitmap dragBitmap;

	DragViewAnimationListener(ShelfGrid grid, Bitmap bitmap) {
		this.owner = grid;
		this.dragBitmap = bitmap;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Any floating view left from an earlier drag is removed first, so only one copy is ever
		// attached to the window.
		this.owner.removeDragView();
		this.owner.dragLayoutParams = new WindowManager.LayoutParams();
		this.owner.dragLayoutParams.flags = 24;
		this.owner.dragLayoutParams.gravity = 51;

		// The start position is the cell's left edge plus a fixed 28 pixels. The top adds
		// statusBarHeight, which is the scroll layout's screen top recorded by
		// ItemLongClickHandler, to turn grid coordinates into window coordinates.
		this.owner.dragLayoutParams.x = (4 + this.owner.dragItemView.getLeft() + 24);
		this.owner.dragLayoutParams.y = (this.owner.dragItemView.getTop() + LauncherState.statusBarHeight);
		this.owner.dragLayoutParams.alpha = 0.8F;

		this.owner.dragLayoutParams.height = -2;
		this.owner.dragLayoutParams.width = -2;

		ImageView imageView = new ImageView(this.owner.getContext());
		imageView.setImageBitmap(this.dragBitmap);
		this.owner.windowManager = ((WindowManager) this.owner.getContext()
				.getSystemService("window"));

		this.owner.windowManager.addView(imageView,
				this.owner.dragLayoutParams);
		Animation doneAnimation = AnimationUtils.loadAnimation(this.owner
				.getContext(), R.anim.del_done);
		imageView.startAnimation(doneAnimation);

		// The real cell is hidden while its copy floats. ShelfGrid.endDrag shows it again in its
		// inDragMode branch.
		this.owner.dragItemView.setVisibility(8);
		this.owner.dragView = imageView;
	}
}

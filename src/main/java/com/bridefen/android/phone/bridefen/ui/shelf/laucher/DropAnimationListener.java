/*
 * Once the drop-to-delete animation on a ShelfGrid ends, copies the grid's dragged slot into the
 * shared LauncherState. It then reports action 5 with this grid's page index.
 */
package com.bridefen.android.phone.bridefen.ui.shelf.laucher;

import android.view.animation.Animation;

/**
 * CLASSNAME: DropAnimationListener<br>
 * FUNCTION: reports the end of the drop-to-delete animation (action 5) to the action listener;
 */
class DropAnimationListener implements Animation.AnimationListener {
	final ShelfGrid owner;

	DropAnimationListener(ShelfGrid grid) {
		this.owner = grid;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Stored before the callback, so the listener reads the slot of this drop and not one from
		// an earlier drag.
		LauncherState.dragPosition = owner.dragPosition;
		// The book is on this grid's page, which a drag that turned pages has left.
		owner.actionListener.onDragStateChanged(5, LauncherState.gridPages.indexOf(owner));
	}
}

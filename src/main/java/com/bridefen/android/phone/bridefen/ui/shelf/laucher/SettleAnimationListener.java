/*
 * Finishes a drop on the same page. When the settle animation ends, it swaps the dragged and
 * target books in the adapter, redraws the grid and clears the shared dragging flag.
 */
package com.bridefen.android.phone.bridefen.ui.shelf.laucher;

import android.view.animation.Animation;

import com.bridefen.android.phone.bridefen.ui.shelf.BookAdapter;

/**
 * CLASSNAME: SettleAnimationListener<br>
 * FUNCTION: swaps the dragged book with the target once the drop on the same page has settled;
 */
class SettleAnimationListener implements Animation.AnimationListener {
	private final BookAdapter adapter;
	final ShelfGrid owner;

	SettleAnimationListener(ShelfGrid grid, BookAdapter adapter) {
		this.owner = grid;
		this.adapter = adapter;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		adapter.swapItems(owner.dragPosition, owner.targetPosition);
		adapter.notifyDataSetChanged();
		// Cleared last, after the swap and the refresh, so code that checks LauncherState.dragging
		// sees the drag as over only once the data is in its new order.
		LauncherState.dragging = false;
	}
}

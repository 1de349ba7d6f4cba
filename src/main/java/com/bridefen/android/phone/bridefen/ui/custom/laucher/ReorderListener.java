/*
 * Completes a same-page reorder when the move animation ends: the adapter swaps the dragged and
 * target items and is told to refresh, and DragState.dragging is cleared so the scroll layout
 * takes touches again.
 */
package com.bridefen.android.phone.bridefen.ui.custom.laucher;

import android.view.animation.Animation;

import com.bridefen.android.phone.bridefen.ui.custom.ShopListAdapter;

/**
 * 移动动画结束后执行具体的置换操作
 */
class ReorderListener implements Animation.AnimationListener {
    private final ShopListAdapter adapter;
    final CustomGrid grid;

    ReorderListener(CustomGrid grid, ShopListAdapter adapter) {
        this.grid = grid;
        this.adapter = adapter;
    }


    @Override
    public void onAnimationStart(Animation animation) {
        //NOP
    }


    @Override
    public void onAnimationRepeat(Animation animation) {
        //NOP
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        // Both positions are read from the grid when the animation ends, after handleDrop has
        // settled targetPosition.
        adapter.swapItems(grid.dragPosition, grid.targetPosition);
        adapter.notifyDataSetChanged();
        DragState.dragging = false;
    }
}

/*
 * Listens for the end of a CustomGrid's delete animation. It then stores the dragged slot in the
 * shared DragState and moves the grid's listener to state 5.
 */
package com.bridefen.android.phone.bridefen.ui.custom.laucher;

import android.view.animation.Animation;

/**
 * 删除模式下旋转淡出动画结束后，记录被拖动的位置并通知删除
 */
class DropAnimationListener implements Animation.AnimationListener {
    final CustomGrid grid;

    DropAnimationListener(CustomGrid grid) {
        this.grid = grid;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //NOP
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //NOP
    }

    /**
     * The dragged slot is what the delete removes; state 5 plays the delete icon's exit, whose end
     * deletes it. AnimationEndListener counts the slot from the page shown, so a drag that flipped
     * pages adds the gap between this grid's page and that one.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Example: if this grid is page 2, page 0 is shown and dragPosition is 3, the value is 3 +
        // 2 * ITEMS_PER_PAGE. Without a page flip, the added term is zero.
        DragState.lastPage = grid.dragPosition
                + (DragState.pageGrids.indexOf(grid) - DragState.currentPage) * DragState.ITEMS_PER_PAGE;
        grid.listener.onDragStateChanged(5, -400);
    }
}

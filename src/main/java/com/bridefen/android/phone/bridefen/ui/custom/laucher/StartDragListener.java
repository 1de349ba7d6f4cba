/*
 * Runs once the pressed cell's out animation ends: it builds window layout params near the cell,
 * adds an ImageView of the snapshot to the window as the floating drag image, plays the del_done
 * animation on it and hides the cell. The grid's later moves update these same layout params.
 */
package com.bridefen.android.phone.bridefen.ui.custom.laucher;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.AppHelper;

/**
 * 开始进行拖动动画。拖动动画结束的时候触发此事件，创建一个drag的View，再把要拖动的View设置一个拖动动画
 */
class StartDragListener implements Animation.AnimationListener {
    private final Bitmap bitmap;
    final CustomGrid grid;

    StartDragListener(CustomGrid grid, Bitmap bitmap) {
        this.grid = grid;
        this.bitmap = bitmap;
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
        // Any floating image left from an earlier drag is removed first, so only one is ever
        // attached.
        grid.removeDragView();
        grid.layoutParams = new WindowManager.LayoutParams();
        grid.layoutParams.flags = 24;// FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCHABLE
        grid.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        grid.layoutParams.x = (int) (grid.dragItem.getLeft() + 5 * AppHelper.screenDensity);
        // The layout's screen offset and 5 pixels, both scaled by density, are added because
        // window positions count from the top of the screen.
        grid.layoutParams.y = grid.dragItem.getTop() + (int) ((DragState.screenOffsetY + 5) * AppHelper.screenDensity);
        grid.layoutParams.alpha = 0.8F;
        grid.layoutParams.height = -2;
        grid.layoutParams.width = -2;
        grid.dragView = new ImageView(grid.getContext());
        grid.dragView.setImageBitmap(bitmap);
        grid.windowManager.addView(grid.dragView, grid.layoutParams);
        grid.dragView.startAnimation(AnimationUtils.loadAnimation(grid.getContext(), R.anim.del_done));
        // The cell is removed from view while its image floats; a remove-mode drop makes it
        // visible again.
        grid.dragItem.setVisibility(View.GONE);
    }
}

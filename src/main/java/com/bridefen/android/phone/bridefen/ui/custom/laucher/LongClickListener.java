/*
 * Starts a drag from a long press, using the down event CustomGrid captured when it installed this
 * listener. It writes the touch point, drag and target positions and pressed cell view into the
 * grid's fields, snapshots the cell's inner layout into a bitmap for startDrag, then sets
 * DragState.dragging and vibrates. Cells whose channel has no name consume the press without
 * dragging.
 */
package com.bridefen.android.phone.bridefen.ui.custom.laucher;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridefen.android.phone.bridefen.ui.AppHelper;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.custom.CustomItemView;

/**
 * 长按后截取Item图像并开始拖动
 */
class LongClickListener implements AdapterView.OnItemLongClickListener {
    private final MotionEvent event;
    final CustomGrid grid;

    LongClickListener(CustomGrid grid, MotionEvent event) {
        this.grid = grid;
        this.event = event;
    }

    @Override
    public boolean onItemLongClick(AdapterView av, View view, final int pos, long id) {
        // The layout's screen offset is measured only while it is zero, then reused by later
        // drags.
        if (DragState.screenOffsetY == 0 && grid.scrollLayout != null) {
            int coord[] = new int[2];
            grid.scrollLayout.getLocationOnScreen(coord);
            DragState.screenOffsetY = coord[1];
        }
        int touchDownX = (int) event.getX();
        int touchDownY = (int) ((int) event.getY() + 5 * AppHelper.screenDensity);
        grid.touchDownX = touchDownX;
        grid.touchDownY = touchDownY;
        grid.targetPosition = pos;
        grid.dragPosition = pos;
        // Children exist only for visible rows, so the first visible position is subtracted to get
        // the child index.
        grid.dragItem = (CustomItemView) grid.getChildAt(grid.dragPosition - grid.getFirstVisiblePosition());
        if (grid.dragItem.channel == null || grid.dragItem.channel.getName() == null || "".equals(grid.dragItem.channel.getName())) {
            return true;
        }
        if (grid.dragPosition == -1) {
            return false;
        } else {
            // The snapshot comes from three levels inside the cell, so the item view must keep
            // this LinearLayout, LinearLayout, RelativeLayout nesting or the casts fail.
            RelativeLayout theRelativeLayout = (RelativeLayout) ((LinearLayout) ((LinearLayout) grid.dragItem.getChildAt(0)).getChildAt(0)).getChildAt(0);
            // The old cache is destroyed first so the snapshot shows the cell as it is now.
            theRelativeLayout.destroyDrawingCache();
            theRelativeLayout.setDrawingCacheEnabled(true);
            theRelativeLayout.setDrawingCacheBackgroundColor(0xffffffff);
            Bitmap bitmap = Bitmap.createBitmap(theRelativeLayout.getDrawingCache());
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            grid.startDrag(newBitmap, touchDownX, touchDownY);
            DragState.dragging = true;
            Vibrator vibrator = (Vibrator) MyApplication.appContext.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(100);
            return false;
        }
    }
}

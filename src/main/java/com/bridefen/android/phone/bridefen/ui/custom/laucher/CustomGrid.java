/*
 * Makes a grid page a drag-and-drop surface. Each down event installs a LongClickListener, and a
 * long press snapshots the cell; startDrag's StartDragListener then floats that image in the
 * window. Moves go from onTouchEvent to handleDragMove, which positions the image, reports the
 * bottom-centre remove zone and turns pages when the finger rests at a side edge. The up event
 * calls handleDrop, where a remove-mode drop spins and fades the cell, a drop after page turns
 * goes to the DropListener, and a same-page drop animates both cells before ReorderListener swaps
 * them. Drag flags and page data are shared through the static DragState.
 */
package com.bridefen.android.phone.bridefen.ui.custom.laucher;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.data.ChannelInfo;
import com.bridefen.android.phone.bridefen.ui.AppHelper;
import com.bridefen.android.phone.bridefen.ui.custom.CustomItemView;
import com.bridefen.android.phone.bridefen.ui.custom.ShopListAdapter;

public class CustomGrid extends GridView {

    DragStateListener listener;
    private DropListener dropListener;
    private TouchListener touchListener;
    /**
     * Number of pages turned during the current drag, negative when turned backward; every drop
     * resets it to 0.
     */
    int page;
    /**
     * Adapter position of the pressed cell, set by LongClickListener; a value of -1 turns off drag
     * handling in onTouchEvent.
     */
    int dragPosition;
    /**
     * Adapter position the drop lands on; it starts as the pressed position and changes only when
     * a valid cell is under the finger.
     */
    int targetPosition;
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    ImageView dragView;
    /**
     * Down point of the long press, with y moved down by 5 density-scaled pixels.
     */
    int touchDownX;
    int touchDownY;
    CustomItemView dragItem;
    Animation moveAnimation;
    Animation dropAnimation;
    Animation restoreAnimation;
    /**
     * Consecutive move events spent in a side edge band; a page turns when it passes 10.
     */
    int edgeCounter = 0;
    CustomScrollLayout scrollLayout;
    /**
     * Distance between the down point and the first move, so the floating image starts where the
     * cell was instead of jumping by that distance.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Cleared by handleDrop so the next drag records its offsets again.
     */
    boolean dragStarted = false;

    private boolean pendingDrop = false;
    boolean dragEnabled = false;

    public CustomGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGrid(Context context, CustomScrollLayout scrollLayout) {
        super(context);
        this.scrollLayout = scrollLayout;
    }

    public void setScrollLayout(CustomScrollLayout scrollLayout) {
        this.scrollLayout = scrollLayout;
    }

    public void setDragEnabled(boolean mDragEnabled) {
        this.dragEnabled = mDragEnabled;
    }

    /**
     * 处理拖动事件
     */
    public boolean interceptDown(MotionEvent event) {
        // A new listener is made for each down event, so a long press starts its drag from the
        // point where this gesture began.
        this.setOnItemLongClickListener(new LongClickListener(this,event));
        return super.onInterceptTouchEvent(event);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return this.interceptDown(event);
        }

        // When a drop is pending, the up event finishes it here: the floating image is removed
        // before handleDrop and the event is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP && pendingDrop) {
            removeDragView();
            handleDrop((int) event.getX(), (int) event.getY());
            pendingDrop = false;
            return true;
        } else if (DragState.dragging) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    final void startDrag(Bitmap bitmap, int x, int y) {
        windowManager = (WindowManager) getContext().getSystemService(android.content.Context.WINDOW_SERVICE);
        // The pressed cell first plays the out animation; the floating image exists only after it
        // ends, so until then onTouchEvent ignores moves because dragView is still null.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.out);
        animation.setAnimationListener(new StartDragListener(this, bitmap));
        dragItem.startAnimation(animation);
        listener.onDragStateChanged(1, -100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragView != null && dragPosition != -1) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // On the first move the offset from the down point is recorded; a down at x
                    // 100 and a first move at 110 give offsetX 10, so the image sits at the cell's
                    // left edge then and 40 pixels right of it when x reaches 150.
                    if (!dragStarted) {
                        offsetX = x - touchDownX;
                        offsetY = y - touchDownY;
                        dragStarted = true;
                    }
                    handleDragMove(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    pendingDrop = false;
                    removeDragView();
                    handleDrop(x, y);
                    break;
            }
        }
        // Runs for every event, dragging or not, so touchListener must be set before the first
        // touch arrives.
        touchListener.onTouched();
        return super.onTouchEvent(event);
    }

    /**
     * 处理拖动的时候的移动事件
     */
    private void handleDragMove(int x, int y) {
        if (dragView != null) {
            layoutParams.alpha = 0.8F;
            // x is in this grid's coordinates, where page p spans p to p+1 screen widths, so page
            // * screenWidth is subtracted to place the image on the page now shown.
            layoutParams.x = x - touchDownX - offsetX + dragItem.getLeft() - page * AppHelper.screenWidth;
            // The scroll layout's screen offset is added because window positions are measured
            // from the top of the screen.
            layoutParams.y = y - touchDownY - offsetY + dragItem.getTop() + DragState.screenOffsetY;
            windowManager.updateViewLayout(dragView, layoutParams);
        }
        /**
         * 拖动到屏幕底部中间区域时改变状态
         */
        if (x - page * AppHelper.screenWidth > AppHelper.screenWidth / 2 - 100 && x - page * AppHelper.screenWidth < AppHelper.screenWidth / 2 + 100 && y > AppHelper.screenHeight - 192 * AppHelper.screenDensity && y < AppHelper.screenHeight - 144 * AppHelper.screenDensity) {
            // The zone is x within 100 pixels of the screen centre and y between 192 and 144
            // density-scaled pixels above the bottom; with width 720, height 1280 and density 2
            // that is x 261 to 459 and y 897 to 991, and every move inside it sends state 2.
            listener.onDragStateChanged(2, -100);
        } else {
            // In remove mode every move outside the zone sends state 3.
            if (DragState.removeMode) {
                listener.onDragStateChanged(3, -200);
            }
            // The right band is 25 density-scaled pixels wide and the left one 25 pixels; nothing
            // is counted while pageChanging is set.
            if ((x >= ((page + 1) * AppHelper.screenWidth - 25 * AppHelper.screenDensity) || x <= page * AppHelper.screenWidth + 25) && !DragState.pageChanging) {
                edgeCounter++;
            } else {
                edgeCounter = 0;
            }
            // A page turns only after 11 consecutive edge moves and never past the first or last
            // page; the counter restarts either way.
            if (edgeCounter > 10) {
                edgeCounter = 0;
                if (x >= ((page + 1) * AppHelper.screenWidth - 25 * AppHelper.screenDensity) && DragState.currentPage < DragState.pageCount - 1) {
                    // pageChanging stays set, halting edge counting, until something resets it;
                    // state 0 carries the new page index.
                    DragState.pageChanging = true;
                    DragState.currentPage++;
                    listener.onDragStateChanged(0, DragState.currentPage);
                    page++;
                } else if (x <= page * AppHelper.screenWidth + 25 && DragState.currentPage > 0) {
                    DragState.pageChanging = true;
                    DragState.currentPage--;
                    listener.onDragStateChanged(0, DragState.currentPage);
                    page--;
                }
            }
        }
    }

    public void setListener(DragStateListener listener) {
        this.listener = listener;
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    private void handleDrop(int x, int y) {
        dragItem.setDrawingCacheBackgroundColor(0x000000);
        dragStarted = false;
        if (DragState.removeMode) {// 删除模式
            // In remove mode the cell, hidden while its image floated, is made visible again so
            // the spin-and-fade shows; page goes back to 0.
            dropAnimation = createDropAnimation(x, y);
            dropAnimation.setAnimationListener(new DropAnimationListener(this));
            dragItem.setVisibility(View.VISIBLE);
            dragItem.startAnimation(dropAnimation);
            DragState.dragging = false;
            page = 0;
        } else {// 移动模式
            // The drop is looked up in the grid of the page now shown, which differs from this
            // grid after page turns.
            listener.onDragStateChanged(4, -300);
            CustomGrid grid = (CustomGrid) DragState.pageGrids.get(DragState.currentPage);
            ShopListAdapter adapter = (ShopListAdapter) grid.getAdapter();
            // x is shifted back by the pages turned so it is in that grid's coordinates.
            int itemPosition = grid.pointToPosition(x - page * AppHelper.screenWidth, y);
            if (itemPosition >= 0) {
                ChannelInfo ci = (ChannelInfo) adapter.items.get(itemPosition);
                // Empty cells, whose item is null or whose name is null, empty or none, are not
                // valid targets.
                if (ci == null || adapter.items.get(itemPosition) == null || ci.getName() == null || "".equals(ci.getName())) {
                    itemPosition = GridView.INVALID_POSITION;
                } else if (ci.getName() != null && "none".equals(ci.getName().toString())) {
                    itemPosition = GridView.INVALID_POSITION;
                }
            }
            // With no valid cell under the finger, targetPosition keeps the pressed position that
            // LongClickListener set.
            if (itemPosition != -1) {
                targetPosition = itemPosition;
            }

            // After page turns the move is handed to the DropListener; the last argument tells
            // whether a valid cell was under the finger.
            if (page != 0) {
                if (itemPosition != -1) {
                    dropListener.onDrop(dragPosition, targetPosition, page, true);
                } else {
                    dropListener.onDrop(dragPosition, targetPosition, page, false);
                }
                page = 0;
                DragState.dragging = false;
            } else {
                page = 0;
                // The target cell view comes from the current page's grid, with this grid's first
                // visible position used to turn the index into a child index.
                ViewGroup targetItem = (ViewGroup) ((CustomGrid) DragState.pageGrids.get(DragState.currentPage))
                        .getChildAt(targetPosition - getFirstVisiblePosition());
                // Positions form two columns: position % 2 is the column and position / 2 the row.
                // The dragged cell is held at the target's offset while it fades and shrinks in,
                // and the target slides to the dragged cell. Dragging 0 to 3 offsets the dragged
                // cell one column right and one row down and slides cell 3 one left and one up.
                if (dragPosition % 2 == 0) {
                    moveAnimation = createReorderAnimation(targetPosition % 2 == dragPosition % 2 ? 0 : 1, targetPosition / 2 - dragPosition / 2);
                    // A drop on its own cell animates only the dragged cell, in place.
                    if (targetPosition != dragPosition) {
                        TranslateAnimation animation = (TranslateAnimation) createTranslateAnimation(
                                dragPosition % 2 == targetPosition % 2 ? 0 : -1, dragPosition / 2 - targetPosition / 2);
                        targetItem.startAnimation(animation);
                    }
                } else {
                    // For an odd dragged position the column offsets change sign: dragging 1 to 4
                    // gives the dragged cell (-1, 2) and slides cell 4 by (1, -2).
                    moveAnimation = createReorderAnimation(targetPosition % 2 == dragPosition % 2 ? 0 : -1, targetPosition / 2 - dragPosition / 2);
                    if (targetPosition != dragPosition) {
                        TranslateAnimation animation = (TranslateAnimation) createTranslateAnimation(
                                dragPosition % 2 == targetPosition % 2 ? 0 : 1, dragPosition / 2 - targetPosition / 2);
                        targetItem.startAnimation(animation);
                    }
                }
                dragItem.startAnimation(moveAnimation);
                // ReorderListener swaps the adapter items when this animation ends.
                moveAnimation.setAnimationListener(new ReorderListener(this, adapter));
            }
        }
    }

    /**
     * Nulls dragView after removing it, so repeated calls do nothing and onTouchEvent stops
     * treating events as drag moves.
     */
    final void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    /**
     * Deltas are fractions of the view's own width and height, so 1 moves one cell size; fillAfter
     * keeps the view at its end position after the 550 ms.
     */
    public Animation createTranslateAnimation(float toXDelta, float toYDelta) {
        TranslateAnimation translateanimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, toXDelta, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                toYDelta);
        translateanimation.setFillAfter(true);
        translateanimation.setDuration(550);
        return translateanimation;

    }

    /**
     * The translate starts and ends at the same offset, holding the view there for all 550 ms
     * while it fades from 0.1 to opaque and shrinks from 1.2 to normal size; the set shares one
     * interpolator.
     */
    public Animation createReorderAnimation(float toXDelta, float toYDelta) {
        AnimationSet animationset = new AnimationSet(true);
        TranslateAnimation translateanimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, toXDelta,
                Animation.RELATIVE_TO_SELF, toXDelta, Animation.RELATIVE_TO_SELF, toYDelta, Animation.RELATIVE_TO_SELF,
                toYDelta);
        translateanimation.setFillAfter(true);
        translateanimation.setDuration(550);
        AlphaAnimation alphaanimation = new AlphaAnimation(0.1F, 1.0F);
        alphaanimation.setFillAfter(true);
        alphaanimation.setDuration(550);
        ScaleAnimation scaleanimation = new ScaleAnimation(1.2F, 1.0F, 1.2F, 1.0F);
        scaleanimation.setFillAfter(true);
        scaleanimation.setDuration(550);
        animationset.addAnimation(translateanimation);
        animationset.addAnimation(alphaanimation);
        animationset.addAnimation(scaleanimation);
        return animationset;
    }

    /**
     * Spins the view one full turn about its centre while fading it out over 550 ms, and keeps it
     * invisible afterwards.
     */
    public Animation createDropAnimation(int toXDelta, int toYDelta) {
        AnimationSet animationset = new AnimationSet(true);
        RotateAnimation rotateanimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotateanimation.setFillAfter(true);
        rotateanimation.setDuration(550);
        AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.0F);
        alphaanimation.setFillAfter(true);
        alphaanimation.setDuration(550);
        animationset.addAnimation(alphaanimation);
        animationset.addAnimation(rotateanimation);
        return animationset;
    }
}

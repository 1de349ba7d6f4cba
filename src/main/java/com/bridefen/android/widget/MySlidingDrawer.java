/*
 * SlidingDrawer that measures itself instead of deferring to the superclass. It measures the
 * handle first, then gives the content whatever remains along the sliding axis after the handle
 * and the topOffset attribute. The reported size is handle plus offset plus content along that
 * axis, and the larger of handle and content across it. Orientation and offset are read once in
 * the constructor and stay fixed.
 */
package com.bridefen.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * SlidingDrawer that honours the android:topOffset attribute when measuring.
 */
public class MySlidingDrawer extends SlidingDrawer {

    private static final int ORIENTATION_VERTICAL = 1;

    private boolean vertical;
    private int topOffset;

    public MySlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Orientation is read raw from the framework attribute namespace, defaulting to vertical
        // when absent; any value other than 1 is treated as horizontal.
        int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", ORIENTATION_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.topOffset });
        // topOffset is converted to pixels and is 0 when the attribute is unset.
        topOffset = a.getDimensionPixelSize(0, 0);
        a.recycle();

        vertical = (orientation == ORIENTATION_VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // The same topOffset is subtracted on whichever axis the drawer slides along.
        int heightOffset = topOffset;
        int widthOffset = topOffset;

        int height = 0;
        int width = 0;

        final View handle = getHandle();
        final View content = getContent();

        // The handle is measured first because its measured size is subtracted from the content's
        // space below.
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);

        if (vertical) {
            int contentWidthSpec;
            int contentHeightSpec;

            contentWidthSpec = View.MeasureSpec.makeMeasureSpec(
                    widthSpecSize,
                    widthSpecMode
            );
            // Example: height spec 800, handle 60 high, offset 40, so the content is offered 700
            // in the parent's height mode.
            contentHeightSpec = View.MeasureSpec.makeMeasureSpec(
                    heightSpecSize - handle.getMeasuredHeight() - heightOffset,
                    heightSpecMode
            );
            content.measure(contentWidthSpec, contentHeightSpec);
            // Along the sliding axis the parts add up: 60 + 40 + content height; across it the
            // wider of handle and content wins.
            height = handle.getMeasuredHeight() + heightOffset + content.getMeasuredHeight();
            width = content.getMeasuredWidth();
            if (handle.getMeasuredWidth() > width) {
                width = handle.getMeasuredWidth();
            }
        }
        else {
            // Horizontal case mirrors the vertical one: width shrinks by handle width and offset,
            // height is passed through unchanged.
            int contentWidthSpec = View.MeasureSpec.makeMeasureSpec(
                    widthSpecSize - handle.getMeasuredWidth() - widthOffset,
                    widthSpecMode
            );
            int contentHeightSpec = View.MeasureSpec.makeMeasureSpec(
                    heightSpecSize,
                    heightSpecMode
            );
            getContent().measure(contentWidthSpec, contentHeightSpec);

            width = handle.getMeasuredWidth() + widthOffset + content.getMeasuredWidth();
            height = content.getMeasuredHeight();
            if (handle.getMeasuredHeight() > height) {
                height = handle.getMeasuredHeight();
            }
        }

        // This replaces the superclass measurement entirely, since super.onMeasure is never
        // called.
        setMeasuredDimension(width, height);
    }
}

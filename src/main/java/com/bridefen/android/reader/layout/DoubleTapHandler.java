/*
 * Double-tap listener for a text popup. It acts only while the shared popup window is showing;
 * otherwise the tap is consumed with no effect.
 */
package com.bridefen.android.reader.layout;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap on the text of a text popup closes it, as a tap beside the text does.
 */
class DoubleTapHandler implements GestureDetector.OnDoubleTapListener {
    final PopupTextLayout owner;

    DoubleTapHandler(PopupTextLayout owner) {
        this.owner = owner;
    }

    public boolean onDoubleTap(MotionEvent e) {
        if (BaseLayoutView.popupWindow != null && BaseLayoutView.popupWindow.isShowing()) {
            // endTime is set before the popup is dismissed and before owner.onDismissed runs.
            owner.endTime = System.currentTimeMillis();
            BaseLayoutView.popupWindow.dismiss();
            owner.onDismissed();
        }
        return true;
    }

    public boolean onDoubleTapEvent(MotionEvent e) {
        // Returning false leaves these events to other handlers.
        return false;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }
}

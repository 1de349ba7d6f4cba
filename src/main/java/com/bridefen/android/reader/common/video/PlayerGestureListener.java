/*
 * Gesture callbacks for the player surface; taps go through the activity's show, hide and
 * hide-timer methods.
 */
package com.bridefen.android.reader.common.video;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap shows or hides the controls; a double tap switches between full screen and the video's
 * own aspect ratio.
 */
class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PopupVideoPlayerActivity activity;

    /**
     * Starts false, which matches mode 1, the mode the prepared and size-changed listeners apply.
     */
    private boolean fullScreen = false;

    PlayerGestureListener(PopupVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (activity.controlsShown) {
            // The pending hide timer is cancelled before hiding, so it cannot fire later against
            // controls that are already down.
            activity.cancelHideControls();
            activity.hideControls();
        } else {
            activity.showControls();
            activity.scheduleHideControls();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        fullScreen = !fullScreen;
        // 0 stretches the video over the screen, 1 keeps its aspect ratio.
        activity.setScaleMode(fullScreen ? 0 : 1);
        return true;
    }
}

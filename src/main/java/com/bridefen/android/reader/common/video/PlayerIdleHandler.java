/*
 * Idle callback that shows the control popup at the bottom of the video view and the volume popup
 * at the top once that view is in a window, then starts the hide timer.
 */
package com.bridefen.android.reader.common.video;

import android.os.MessageQueue;
import android.view.Gravity;

/**
 * Shows the control and volume bars once the window is up (the first time the main thread is
 * idle), then starts the timer that hides them.
 */
class PlayerIdleHandler implements MessageQueue.IdleHandler {
    final PopupVideoPlayerActivity activity;

    PlayerIdleHandler(PopupVideoPlayerActivity activity) {
        this.activity = activity;
    }

    public boolean queueIdle() {
        if (activity.controlPopup != null && activity.videoView != null
                && activity.videoView.getWindowToken() != null) {
            activity.controlPopup.showAtLocation(activity.videoView, Gravity.BOTTOM, 0, 0);
            activity.volumePopup.showAtLocation(activity.videoView, Gravity.TOP, 0, 0);
            activity.showControls();
            activity.scheduleHideControls();
            // Returning false removes this handler, so the popups are shown only once.
            return false;
        }
        // The window is not attached yet: stay registered for the next idle moment.
        return !activity.isFinishing();
    }
}

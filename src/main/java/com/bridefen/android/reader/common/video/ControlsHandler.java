/*
 * Runs on the main thread and drives the player's controls from two messages: 0 reads the video's
 * position into the seek bar and time label, and 1 hides the controls. formatTime is shared with
 * the prepared listener for the duration label.
 */
package com.bridefen.android.reader.common.video;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 moves the seek bar and time to the playing position, every half second while the
 * video plays; message 1 hides the controls.
 */
class ControlsHandler extends Handler {
    final PopupVideoPlayerActivity activity;

    ControlsHandler(PopupVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            int position = activity.videoView.getCurrentPosition();
            activity.seekBar.setProgress(position);
            activity.currentTimeView.setText(formatTime(position));
            // Any queued update is dropped before rescheduling, so the repeated
            // sendEmptyMessage(0) calls from play and prepare never run parallel half-second
            // loops.
            removeMessages(0);
            if (activity.videoView.isPlaying()) {
                // The loop stops once playback stops; starting again sends message 0, which
                // restarts it.
                sendEmptyMessageDelayed(0, 500);
            }
            break;
        case 1:
            activity.hideControls();
            break;
        }
    }

    /** Milliseconds as mm:ss, or h:mm:ss from one hour on. */
    static String formatTime(int millis) {
        // Negative input counts as 0, giving "00:00". For example, 65000 ms gives 65 s and
        // "01:05"; 3725000 ms gives 3725 s, which is 1 hour, so the result is "1:02:05".
        int seconds = Math.max(0, millis) / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}

/*
 * Click listener for the play button that switches the player between playing and paused, keeping
 * the button icon, the paused flag and the position updates in step.
 */
package com.bridefen.android.reader.common.video;

import android.view.View;

/**
 * Toggles play and pause. While paused the controls stay up; playing again restarts the timer
 * that hides them.
 */
class PlayButtonListener implements View.OnClickListener {
    final PopupVideoPlayerActivity activity;

    PlayButtonListener(PopupVideoPlayerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // A pending hide is cancelled first, so the controls stay up while paused; only the play
        // branch schedules a new one.
        activity.cancelHideControls();
        // A video that is not playing, for example one that has ended, counts as paused, so a tap
        // starts it again.
        if (activity.paused || !activity.videoView.isPlaying()) {
            activity.videoView.start();
            activity.playButton.setImageResource(android.R.drawable.ic_media_pause);
            activity.paused = false;
            // Message 0 restarts the half-second position updates, which stop while the video is
            // not playing.
            activity.handler.sendEmptyMessage(0);
            activity.scheduleHideControls();
        } else {
            activity.videoView.pause();
            activity.playButton.setImageResource(android.R.drawable.ic_media_play);
            activity.paused = true;
        }
    }
}

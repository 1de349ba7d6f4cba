/*
 * Prepared listener that sets up the player screen once the duration is known.
 */
package com.bridefen.android.reader.common.video;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Once the video is ready: fits it to the screen, sets up the seek bar and duration, hides the
 * busy indicator and starts playing.
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final PopupVideoPlayerActivity activity;

    VideoPreparedListener(PopupVideoPlayerActivity activity) {
        this.activity = activity;
    }

    public void onPrepared(MediaPlayer mp) {
        activity.setScaleMode(1);
        int duration = mp.getDuration();
        // The seek bar's range is the duration in milliseconds, so ControlsHandler can set the
        // playing position on it directly.
        activity.seekBar.setMax(duration);
        activity.durationView.setText(ControlsHandler.formatTime(duration));
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        // If the user paused before preparation finished, the video stays paused.
        if (!activity.paused) {
            activity.videoView.start();
            activity.playButton.setImageResource(android.R.drawable.ic_media_pause);
        }
        // Message 0 is sent even when not playing, so the position shows once; its loop goes on
        // only while the video plays.
        activity.handler.sendEmptyMessage(0);
        activity.scheduleHideControls();
    }
}

/*
 * Completion listener that returns the player to a stopped state with its controls on screen.
 */
package com.bridefen.android.reader.common.video;

import android.media.MediaPlayer;

/**
 * At the end of the video the play button returns and the controls stay up, so it can be played
 * again or closed.
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final PopupVideoPlayerActivity activity;

    VideoCompletionListener(PopupVideoPlayerActivity activity) {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer mp) {
        // With paused set, the next tap on the play button takes the start branch and plays the
        // video again.
        activity.paused = true;
        activity.playButton.setImageResource(android.R.drawable.ic_media_play);
        activity.seekBar.setProgress(0);
        // The hide timer is cancelled so the controls stay visible after the video ends.
        activity.cancelHideControls();
        activity.showControls();
    }
}

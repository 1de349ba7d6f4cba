/*
 * Listener that connects the seek bar to the video and holds back the hide timer while the user
 * drags.
 */
package com.bridefen.android.reader.common.video;

import android.widget.SeekBar;

/**
 * Seeks the video when the user drags the bar; the controls stay up while dragging.
 */
class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final PopupVideoPlayerActivity activity;

    SeekBarChangeListener(PopupVideoPlayerActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek. ControlsHandler's setProgress also calls this method, with
        // fromUser false, and that must not move the video.
        if (fromUser) {
            activity.videoView.seekTo(progress);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.cancelHideControls();
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.scheduleHideControls();
    }
}

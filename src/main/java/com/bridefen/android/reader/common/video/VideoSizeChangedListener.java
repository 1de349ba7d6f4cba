/*
 * Size listener that applies the player's scale mode again whenever the video reports a new size.
 */
package com.bridefen.android.reader.common.video;

import android.media.MediaPlayer;

/**
 * Refits the view when the video reports its size.
 */
class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    final PopupVideoPlayerActivity activity;

    VideoSizeChangedListener(PopupVideoPlayerActivity activity) {
        this.activity = activity;
    }

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Mode 1 is the aspect-ratio mode; the reported width and height are not used here.
        activity.setScaleMode(1);
    }
}

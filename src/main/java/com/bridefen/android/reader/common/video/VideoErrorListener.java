/*
 * Error listener for the player: it hides the busy indicator when there is one, shows the play
 * icon and shows a short toast with the video error text.
 */
package com.bridefen.android.reader.common.video;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.bridefen.android.pad.test.StringKeys;

/**
 * Tells the user the video cannot be played and hides the busy indicator.
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final PopupVideoPlayerActivity activity;

    VideoErrorListener(PopupVideoPlayerActivity activity) {
        this.activity = activity;
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        // progressBar may be null, so it is checked before it is hidden.
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        activity.playButton.setImageResource(android.R.drawable.ic_media_play);
        Toast.makeText(activity, activity.getString(StringKeys.video_play_error),
                Toast.LENGTH_SHORT).show();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}

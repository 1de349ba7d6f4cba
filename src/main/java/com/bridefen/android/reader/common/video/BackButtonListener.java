/*
 * Click listener that finishes the video player activity it was built with, so the volume bar's
 * back button closes the player.
 */
package com.bridefen.android.reader.common.video;

import android.view.View;

/**
 * The back button on the volume bar closes the player.
 */
class BackButtonListener implements View.OnClickListener {
    final PopupVideoPlayerActivity activity;

    BackButtonListener(PopupVideoPlayerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}

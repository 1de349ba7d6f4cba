package com.bridefen.android.vcpaper;

import android.media.MediaPlayer;

class PlaybackListener implements MediaPlayer.OnVideoSizeChangedListener {
	final PaperVideoPlayerActivity activityref;

	PlaybackListener(PaperVideoPlayerActivity paperplayer) {
		activityref = paperplayer;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

		// Any size the video reports returns to screen mode 1, the same mode used after prepare.
		activityref.applyScreenMode(1);
	}
}

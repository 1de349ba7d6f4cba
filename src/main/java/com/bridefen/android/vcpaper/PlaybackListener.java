package com.bridefen.android.vcpaper;

class PlaybackListener implements com.bridefen.android.reader.common.video.VideoEventListener {
	final PaperVideoPlayerActivity activityref;

	PlaybackListener(PaperVideoPlayerActivity paperplayer) {
		activityref = paperplayer;
	}

	@Override
	public void onAction() {

		// Any video event returns to screen mode 1, the same mode used after prepare.
		activityref.applyScreenMode(1);
	}
}

/*
 * Play/pause button handler driven by the activity's initialized flag. When the flag is true it
 * starts the video, shows the pause icon and schedules the controls to hide. When it is false it
 * pauses and shows the play icon, then it flips the flag. Any pending hide is cancelled first, so
 * the controls stay visible while paused.
 */
package com.bridefen.android.vcpaper;

import android.view.View;

class PlayPauseListener implements View.OnClickListener {
	final PaperVideoPlayerActivity activityref;

	PlayPauseListener(PaperVideoPlayerActivity paperplayer) {
		activityref = paperplayer;
	}

	@Override
	public void onClick(View v) {

		activityref.cancelScheduledHide();
		if (activityref.initialized) {
			activityref.videoView.start();
			activityref.playButton.setImageResource(android.R.drawable.ic_media_pause);

			activityref.scheduleControlsHide();
		} else {
			activityref.videoView.pause();
			activityref.playButton.setImageResource(android.R.drawable.ic_media_play);
		}
		activityref.initialized = !activityref.initialized;
	}
}

/*
 * Idle callback that shows the activity's control popup at the bottom of the video view and its
 * sound popup at the top, each only if it exists and the video view is shown.
 */
package com.bridefen.android.vcpaper;

import android.os.MessageQueue;

class ControlsIdleHandler implements MessageQueue.IdleHandler {
	final PaperVideoPlayerActivity activityref;

	ControlsIdleHandler(PaperVideoPlayerActivity paperplayer) {
		activityref = paperplayer;
	}

	@Override
	public boolean queueIdle() {
		if (activityref.controlPopup != null) {
			if (activityref.videoView.isShown()) {
				// 80 is Gravity.BOTTOM, and 48 on the sound popup is Gravity.TOP.
				activityref.controlPopup.showAtLocation(activityref.videoView,
						80, 0, 0);
				activityref.controlPopup.update(0, 0, activityref.screenWidth,
						activityref.controlHeight);
			}
		}
		if (activityref.soundPopup != null) {
			if (activityref.videoView.isShown()) {
				activityref.soundPopup.showAtLocation(activityref.videoView,
						48, 0, 0);
				activityref.soundPopup
						.update(0, 25, activityref.screenWidth, 60);
			}
		}
		// Returning false removes this handler from the queue after a single run.
		return false;
	}
}

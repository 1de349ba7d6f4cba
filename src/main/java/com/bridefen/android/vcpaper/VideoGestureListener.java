/*
 * Gesture handler on the video. A double tap switches between screen modes 0 and 1 through
 * soundPanelRaised and shows the controls again if the panel is visible. A single tap either shows
 * the controls with a scheduled hide or cancels the hide and hides them. A long press toggles play
 * and pause through the initialized flag.
 */
package com.bridefen.android.vcpaper;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
	final PaperVideoPlayerActivity activityref;

	VideoGestureListener(PaperVideoPlayerActivity paperplayer) {
		super();
		activityref = paperplayer;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// For example, after onPrepared sets the flag to false, a double tap applies mode 0 and
		// sets the flag to true, and the next double tap applies mode 1.
		if (activityref.soundPanelRaised) {
			activityref.applyScreenMode(1);
		} else {
			activityref.applyScreenMode(0);
		}
		activityref.soundPanelRaised = !activityref.soundPanelRaised;
		Log.d("VideoPlayerActivity", "onDoubleTap");
		if (activityref.panelShown) {
			activityref.showControls();
		}
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// GestureDetector fires this only after ruling out a double tap, so a double tap does not
		// also toggle the controls.
		if (!activityref.panelShown) {
			activityref.showControls();
			activityref.scheduleControlsHide();
		} else {
			activityref.cancelScheduledHide();
			activityref.hideControls();
		}

		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Same toggle as PlayPauseListener, except that the pause branch also shows the controls
		// and keeps them up.
		if (activityref.initialized) {
			activityref.videoView.start();
			activityref.playButton.setImageResource(android.R.drawable.ic_media_pause);
			activityref.cancelScheduledHide();
			activityref.scheduleControlsHide();
		} else {
			activityref.videoView.pause();
			activityref.playButton.setImageResource(android.R.drawable.ic_media_play);
			activityref.cancelScheduledHide();
			activityref.showControls();
		}
		activityref.initialized = !activityref.initialized;
	}
}

/*
 * Seek bar handler for the player. Only moves made by the user seek the video, and progress is in
 * milliseconds because VideoPreparedListener sets the bar's max to the duration. Touching the bar
 * removes the pending hide message 1, and releasing it schedules that message again after 6868 ms.
 */
package com.bridefen.android.vcpaper;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final PaperVideoPlayerActivity activityref;

	SeekBarListener(PaperVideoPlayerActivity paperplayer) {
		activityref = paperplayer;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The periodic setProgress from ProgressHandler reports fromUser as false, so it never
		// causes a seek back to the same point.
		if (fromUser) {
			activityref.videoView.seekTo(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		activityref.handler.removeMessages(1);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activityref.handler.sendEmptyMessageDelayed(1, 6868L);
	}
}

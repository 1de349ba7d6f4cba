/*
 * Handler bound to the Looper of the thread that creates it, taking two messages from the player.
 * Message 0 copies the current playback position into the seek bar and the elapsed time label,
 * then reposts itself. Message 1 hides the controls, and SeekBarListener and VideoPreparedListener
 * send it with a 6868 ms delay.
 */
package com.bridefen.android.vcpaper;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final PaperVideoPlayerActivity activityref;

	ProgressHandler(PaperVideoPlayerActivity paperplayer) {
		super();
		activityref = paperplayer;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			int total = activityref.videoView.getCurrentPosition();
			activityref.seekBar.setProgress(total);
			// The position in milliseconds is split into hours, minutes and seconds; for example,
			// 3,725,000 ms gives 3725 s, then 62 min and 1 h, and is shown as "01:02:05".
			int totalSeconds = total / 1000;
			int totalMinutes = totalSeconds / 60;
			int totalHours = totalMinutes / 60;
			int totalSeconds2 = totalSeconds % 60;
			int totalMinutes2 = totalMinutes % 60;
			activityref.timeView
					.setText(String
							.format(

							"%02d:%02d:%02d", new Object[] { Integer
									.valueOf(totalHours),
									Integer.valueOf(totalMinutes2),
									Integer.valueOf(totalSeconds2) }));
			// Reposts itself every half second until message 0 is removed.
			sendEmptyMessageDelayed(0, 500);
			break;
		case 1:
			activityref.hideControls();
			break;
		}

		super.handleMessage(msg);
	}
}

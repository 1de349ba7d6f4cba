/*
 * Runs once the video is prepared. It sets screen mode 1 and clears soundPanelRaised, hides the
 * loading bar, and sets the seek bar max and the total time label from the duration. It then shows
 * both popups, starts playback with the pause icon, schedules the hide, and starts
 * ProgressHandler's position loop with message 0.
 */
package com.bridefen.android.vcpaper;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final PaperVideoPlayerActivity activityref;

	VideoPreparedListener(PaperVideoPlayerActivity paperplayer) {
		activityref = paperplayer;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		activityref.applyScreenMode(1);
		activityref.soundPanelRaised = false;
		if (activityref.panelShown) {
			activityref.showControls();
		}

		activityref.progressBar.setVisibility(View.INVISIBLE);

		// For example, a duration of 95,000 ms gives 95 s, which is 1 min and 35 s, shown as
		// "00:01:35"; the same value becomes the seek bar max, so progress is measured in
		// milliseconds.
		int total = activityref.videoView.getDuration();
		Log.d("onCompletion", total + "");

		activityref.seekBar.setMax(total);
		int totalSeconds = total / 1000;
		int totalMinutes = totalSeconds / 60;
		int totalHours = totalMinutes / 60;
		int totalSeconds2 = totalSeconds % 60;
		int totalMinutes2 = totalMinutes % 60;
		activityref.totalTimeView
				.setText(String
						.format(

						"%02d:%02d:%02d", new Object[] { Integer
								.valueOf(totalHours),
								Integer.valueOf(totalMinutes2),
								Integer.valueOf(totalSeconds2) }));

		activityref.controlPopup.showAtLocation(activityref.videoView, 80, 0, 0);
		// This two-argument update only resizes the popup and keeps its position, whereas
		// ControlsIdleHandler also moves it to 0,0.
		activityref.controlPopup.update(activityref.screenWidth,
				activityref.controlHeight);
		activityref.soundPopup.showAtLocation(activityref.videoView, 48, 0, 0);
		activityref.soundPopup.update(0, 25, activityref.screenWidth, 60);

		activityref.handler.sendEmptyMessageDelayed(1, 6868L);
		activityref.videoView.start();
		activityref.playButton.setImageResource(android.R.drawable.ic_media_pause);

		activityref.scheduleControlsHide();

		// Starts ProgressHandler's self-reposting loop; each extra message 0 that is sent starts
		// another chain running in parallel.
		activityref.handler.sendEmptyMessage(0);
		
	}
}

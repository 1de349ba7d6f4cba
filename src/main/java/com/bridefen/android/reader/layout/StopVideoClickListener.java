/*
 * Click listener bound to a PlaybackController's VideoView, so a tap on the video itself closes
 * it.
 */
package com.bridefen.android.reader.layout;

import android.view.View;

import com.bridefen.android.reader.common.video.VideoView;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;

class StopVideoClickListener implements View.OnClickListener {
	final PlaybackController controller;
	private final AbsoluteLayout layout;
	private final VideoView videoView;

	StopVideoClickListener(PlaybackController controller, AbsoluteLayout layout, VideoView videoView) {
		this.controller = controller;
		this.layout = layout;
		this.videoView = videoView;
	}

	/**
	 * A click ends playback: it stamps the time, clears playing and removes the video view before
	 * onPlaybackFinished is called.
	 */
	@Override
	public void onClick(View v) {
		// The stamp must come before onPlaybackFinished, which copies lastEventTime into endTime.
		controller.lastEventTime = System.currentTimeMillis();
		controller.setPlaying(false);
		// Because the view is removed here, onPlaybackFinished checks the parent before removing
		// it again.
		layout.removeView(videoView);
		controller.onPlaybackFinished();
	}
}

/*
 * Reacts to the end of a video. It shows a short toast with the playback-completed string, stops
 * the VideoView, stamps the controller's lastEventTime with the current time, and then tells the
 * controller that playback has finished.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.reader.common.video.VideoView;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
	final PlaybackController controller;
	private final Context context;
	private final VideoView videoView;

	MediaCompletionListener(PlaybackController controller, Context context, VideoView videoView) {
		this.controller = controller;
		this.context = context;
		this.videoView = videoView;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Toast.makeText(context, context.getString(StringKeys.PLAYBACK_COMPLETED), Toast.LENGTH_SHORT).show();
		videoView.stopPlayback();
		// The time is stored before onPlaybackFinished runs, so the controller already holds the
		// completion time while it handles the end.
		controller.lastEventTime = System.currentTimeMillis();
		controller.onPlaybackFinished();
	}
}

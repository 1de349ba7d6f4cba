/*
 * Handles a MediaPlayer error by showing a short media-error toast and marking the controller as
 * not playing, whatever the what and extra codes are.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.bridefen.android.pad.test.StringKeys;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
	final PlaybackController controller;
	private final Context context;

	MediaErrorListener(PlaybackController controller, Context context) {
		this.controller = controller;
		this.context = context;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Toast.makeText(context, context.getString(StringKeys.MEDIA_ERROR), Toast.LENGTH_SHORT).show();
		controller.setPlaying(false);
		// Returning true marks the error as handled, so MediaPlayer does not go on to call its
		// OnCompletionListener.
		return true;
	}
}

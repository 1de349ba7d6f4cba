/*
 * When a video finishes, advances selectedIndex and loads the url of the next playlist entry, or
 * finishes the activity once past the last entry. For example, with 3 items and index 2, the index
 * becomes 3 and the activity finishes.
 */
package com.bridefen.android.vcpaper;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final PaperVideoPlayerActivity activityref;

	VideoCompletionListener(PaperVideoPlayerActivity paperplayer) {
		activityref = paperplayer;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		int totalVideos = activityref.playlist.size();
		activityref.selectedIndex++;

		if (activityref.selectedIndex < totalVideos) {
			// setVideoPath opens the new source, and playback resumes only when the prepared
			// callback starts it.
			activityref.videoView.setVideoPath(activityref.playlist
					.get(activityref.selectedIndex).url);
		} else {
			activityref.finish();
		}
	}
}

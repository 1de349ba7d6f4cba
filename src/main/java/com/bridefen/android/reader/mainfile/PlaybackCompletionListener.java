package com.bridefen.android.reader.mainfile;

import android.media.MediaPlayer;

import com.bridefen.android.reader.loader.ViewRecycler;

/**
 * Completion handler for the owner's video. playMode -1 replays the video.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	private final int playMode;
	final FileCallback owner;

	PlaybackCompletionListener(FileCallback owner, int playMode) {
		this.owner = owner;
		this.playMode = playMode;
	}

	@Override
	public void onCompletion(final MediaPlayer mp) {

		// The duration is passed to the progress timer before owner.release() runs.
		int duration = this.owner.videoView.getDuration();
		((Reader) this.owner.context).progressTimer.setDuration(duration);

		owner.release();

		// -1: play the video again
		if (this.playMode == -1) {
			owner.videoView.start();
			((Reader) owner.context).progressTimer.setTimestamp(System
					.currentTimeMillis());
		} else{
			// A looping owner resumes the other playbacks and players. Otherwise the owner is
			// removed from the recycler.
			if (owner.looping) {
				ViewRecycler.getInstance().resumeAllPlaybacks();
				ViewRecycler.getInstance().resumeAllExcept(owner);
				ViewRecycler.getInstance().resumePlayers();
			} else {
				ViewRecycler.getInstance().removeMediaPlayer(owner);
			}
		}

	}
}

package com.bridefen.android.reader.mainfile;

import android.media.MediaPlayer;

import com.bridefen.android.reader.loader.ViewRecycler;

/**
 * Completion handler for the owner's sound. playMode -1 replays the sound.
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

		// -1: play the sound again
		if (this.playMode == -1) {
			owner.start();
		} else{
			// An owner that paused the others resumes the other playbacks and players. Otherwise
			// the owner is removed from the recycler.
			if (owner.pauseMode) {
				ViewRecycler.getInstance().resumeAllPlaybacks();
				ViewRecycler.getInstance().resumeAllExcept(owner);
				ViewRecycler.getInstance().resumePlayers();
			} else {
				ViewRecycler.getInstance().removeMediaPlayer(owner);
			}
		}

	}
}

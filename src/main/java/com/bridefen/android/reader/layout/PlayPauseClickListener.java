package com.bridefen.android.reader.layout;

import android.view.View;
import android.view.View.OnClickListener;

import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.reader.mainfile.FileCallback;

/**
 * Play and pause toggle for an audio layout item. Pausing shows the default bitmap and, for
 * playState 1, resumes other media. Starting shows the alternate bitmap; playState 2 stops and
 * releases other media, playState 1 pauses them, and then the player is registered. Any other
 * playState leaves other media untouched.
 */
class PlayPauseClickListener implements OnClickListener {

  final MediaLayout audioItem;

  private final FileCallback player;

  PlayPauseClickListener(MediaLayout audioItem, FileCallback player) {
    this.audioItem = audioItem;
    this.player = player;
  }

  @Override
  public void onClick(View v) {
    if (player.mediaPlayer.isPlaying()) {
      player.pause();
      audioItem.imageView.setImageBitmap(audioItem.defaultBitmap);
      if (audioItem.playState == 1) {
        ViewRecycler.getInstance().resumeAllPlaybacks();
        ViewRecycler.getInstance().resumeAllExcept(player);
        ViewRecycler.getInstance().resumePlayers();
      }

    } else {

      player.start();
      audioItem.imageView.setImageBitmap(audioItem.alternateBitmap);
      if (audioItem.playState == 2) {

        ViewRecycler.getInstance().stopAllPlaybacks();
        ViewRecycler.getInstance().releaseAllExcept(player);
        ViewRecycler.getInstance().releasePlayers();
      } else if (audioItem.playState == 1) {
        ViewRecycler.getInstance().pauseAllExcept(player);
        ViewRecycler.getInstance().pauseAllPlaybacks();
        ViewRecycler.getInstance().pausePlayers();
      }

      // Runs on every start, including repeated starts of the same player.
      ViewRecycler.getInstance().addMediaPlayer(player);
    }
  }

}

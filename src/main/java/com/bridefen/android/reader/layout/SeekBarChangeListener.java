package com.bridefen.android.reader.layout;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.bridefen.android.reader.mainfile.FileCallback;

/**
 * Seek bar for an audio item that seeks only when the user lets go, so dragging issues no seek for
 * the values passed on the way.
 */
class SeekBarChangeListener implements OnSeekBarChangeListener {

  final MediaLayout audioItem;

  private final FileCallback player;

  SeekBarChangeListener(MediaLayout audioItem, FileCallback player) {
    this.audioItem = audioItem;
    this.player = player;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // MediaPlayer.seekTo takes milliseconds, so the bar's progress is treated as a position in
    // milliseconds.
    player.mediaPlayer.seekTo(seekBar.getProgress());
  }

}

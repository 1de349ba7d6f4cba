package com.bridefen.android.reader.layout;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.view.View;
import android.widget.Toast;

import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.reader.mainfile.ReaderVideoView;

/**
 * On a playback error, hides the video view, shows a toast and removes the view from the page
 * listeners.
 */
class VideoErrorListener implements OnErrorListener {
  final VideoLayoutItem layoutItem;

  private final ReaderVideoView view;

  private final Context context;

  VideoErrorListener(VideoLayoutItem layoutItem, ReaderVideoView v, Context context) {
    this.layoutItem = layoutItem;
    this.view = v;
    this.context = context;
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    view.setVisibility(View.GONE);
    Toast.makeText(context, context.getString(StringKeys.video_play_error), Toast.LENGTH_SHORT).show();
    ViewRecycler.getInstance().removePageListener(view);
    // Returning true reports the error as handled here; for a MediaPlayer this also keeps the
    // completion listener from being called.
    return true;
  }

}

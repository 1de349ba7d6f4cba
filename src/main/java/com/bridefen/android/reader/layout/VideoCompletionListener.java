package com.bridefen.android.reader.layout;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.util.Log;

import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.reader.mainfile.FileCallback;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.mainfile.ReaderVideoView;

/**
 * Runs when a page video finishes. It reports play end when a stats id is set, and resumes other
 * media if the item's end action is "pause". It then removes the view from the page listeners when
 * playCount is 1, or restarts playback otherwise.
 */
class VideoCompletionListener implements OnCompletionListener {

  final VideoLayoutItem layoutItem;

  private final ReaderVideoView view;

  private final Context context;

  VideoCompletionListener(VideoLayoutItem layoutItem, ReaderVideoView videoView, Context c) {
    this.layoutItem = layoutItem;
    this.view = videoView;
    this.context = c;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {

    view.getDuration();
    if (layoutItem.item.getStatsId() != null)
      layoutItem.reportPlayEnd();

    // Compared ignoring case; a null or any other end action leaves other media as they are.
    if (layoutItem.item.getEndAction() != null && layoutItem.item.getEndAction().equalsIgnoreCase("pause"))

    {
      ViewRecycler.getInstance().resumeAllExcept((FileCallback) null);
      ViewRecycler.getInstance().resumeAllPlaybacks();
      ViewRecycler.getInstance().startPageListenersExcept(view);
      ViewRecycler.getInstance().resumePlayers();
    }

    Log.v("VideoLayoutItem", "jie shu le");

    // Any playCount other than 1 restarts the video on every completion.
    if (layoutItem.playCount == 1) {
      ViewRecycler.getInstance().removePageListener(view);
      Log.v("VideoLayoutItem", "bo fang yi ci");
    } else {
      // Restarts timing of the primary ad record for the new run. The cast requires a Reader
      // context whenever a stats id is set.
      if (layoutItem.item.getStatsId() != null) {
        ((Reader) context).adRecordPrimary.setStartTime(System.currentTimeMillis());
      }

      view.start();
    }
  }

}

package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.bridefen.android.reader.loader.ResourceLoader;
import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.reader.mainfile.FileCallback;
import com.bridefen.android.reader.mainfile.Reader;

/**
 * Toggles hot-spot media on the shared ViewRecycler.currentPlayer. Clicking the key that is
 * already current clears it and resumes everything else. Clicking a new key may pause the others,
 * makes the key current, registers the player and has ResourceLoader prepare that key's resource
 * into it. Nothing happens unless the context is a Reader.
 */
class MediaItemClickListener implements OnClickListener {

  final HotSpotLayer layer;

  private final Context context;

  private final String key;

  private final PageLayoutState item;

  MediaItemClickListener(HotSpotLayer layer, Context context, String key, PageLayoutState item) {
    this.layer = layer;
    this.context = context;
    this.key = key;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    if (this.context instanceof Reader) {
      Reader reader = (Reader) context;
      ViewRecycler.currentPlayer.setEnabled(true);
      // Read before reset, because after reset the player no longer reports itself as playing.
      boolean wasPlaying = ViewRecycler.currentPlayer.mediaPlayer.isPlaying();
      ViewRecycler.currentPlayer.mediaPlayer.reset();
      // When the element has ad info, it is attached to the player as its play record.
      if (layer.element.getAdInfo() != null)
        ViewRecycler.currentPlayer.setPlayRecord(layer.element.getAdInfo());
      // currentMediaKey must be non-null here; LinkClickListener sets it to "" rather than null.
      // Keys are compared ignoring case.
      if (reader.currentMediaKey.equalsIgnoreCase(key)) {
        // the same media was clicked again: stop it and resume the others
        reader.currentMediaKey = "";
        ViewRecycler.getInstance().resumeAllExcept((FileCallback) null);
        ViewRecycler.getInstance().resumeAllPlaybacks();
        ViewRecycler.getInstance().resumePlayers();
      } else {
        // Other media are paused only if the shared player was playing before the reset. Otherwise
        // the new media starts without pausing anything.
        if (wasPlaying) {
          ViewRecycler.getInstance().pauseAllExcept((FileCallback) null);
          ViewRecycler.getInstance().pauseAllPlaybacks();
          ViewRecycler.getInstance().pausePlayers();
        }
        reader.currentMediaKey = key;
        ViewRecycler.getInstance().addPlayer(ViewRecycler.currentPlayer);
        ResourceLoader rl = new ResourceLoader();
        rl.prepareResource(context, item, key, ViewRecycler.currentPlayer, 0);
      }
    }
  }
}

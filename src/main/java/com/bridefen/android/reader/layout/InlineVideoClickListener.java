/*
 * Click listener for inline video hot spots: it builds a PlaybackController for the layer's
 * element and marks the layer opened, so the video plays where the hot spot is.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.bridefen.android.reader.mainfile.AbsoluteLayout;

/**
 * Opens the layer's playback panel on the first click.
 */
class InlineVideoClickListener implements OnClickListener {

  final HotSpotLayer layer;

  private final Context context;

  private final AbsoluteLayout layout;

  private final PageLayoutState item;

  private final ReaderItemInfo extra;

  InlineVideoClickListener(HotSpotLayer layer, Context context, AbsoluteLayout layout, PageLayoutState item,
      ReaderItemInfo extra) {
    this.layer = layer;
    this.context = context;
    this.layout = layout;
    this.item = item;
    this.extra = extra;
  }

  @Override
  public void onClick(View v) {

    // While layer.opened stays true, later clicks do nothing. A new PlaybackController is built
    // only for the first open.
    if (!layer.opened) {

      // The layer is handed to the controller, whose onPlaybackFinished calls
      // notifyCompletion(false) when the video ends.
      PlaybackController playback = new PlaybackController(layer.element, layer);
      playback.attach(context, layout, item, extra);
      // opened is set whatever attach returns.
      layer.setOpened(true);
    }
  }
}

package com.bridefen.android.reader.layout;

import android.view.View;
import android.view.View.OnClickListener;

import com.bridefen.android.reader.common.gif.GifView;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;

/**
 * Closes an animated GIF hot spot with the same sequence as CloseListener, but first turns off
 * looping on the view before removing it.
 */
class GifCloseListener implements OnClickListener {
  final HotSpotImageLayoutItem layer;

  private final AbsoluteLayout layout;

  GifCloseListener(HotSpotImageLayoutItem layer, AbsoluteLayout layout) {
    this.layer = layer;
    this.layout = layout;
  }

  @Override
  public void onClick(View v) {
    layer.endTime = System.currentTimeMillis();
    layer.notifyCompletion(false);
    ((GifView) layer.imageView).setLoop(false);
    layout.removeView(layer.imageView);
    layer.reportFocusStats();
  }
}

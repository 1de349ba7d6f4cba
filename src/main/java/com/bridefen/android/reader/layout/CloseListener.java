package com.bridefen.android.reader.layout;

import android.view.View;
import android.view.View.OnClickListener;

import com.bridefen.android.reader.mainfile.AbsoluteLayout;

/**
 * Closes a hot-spot image on click: it stamps the end time, notifies completion with false,
 * removes the image view from the layout, then reports focus stats.
 */
class CloseListener implements OnClickListener {
  final HotSpotImageLayoutItem layer;

  private final AbsoluteLayout layout;

  CloseListener(HotSpotImageLayoutItem layer, AbsoluteLayout layout) {
    this.layer = layer;
    this.layout = layout;
  }

  @Override
  public void onClick(View v) {
    // Set first so the timestamp is in place before reportFocusStats runs at the end.
    layer.endTime = System.currentTimeMillis();
    layer.notifyCompletion(false);
    layout.removeView(layer.imageView);
    layer.reportFocusStats();
  }
}

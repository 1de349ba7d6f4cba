package com.bridefen.android.reader.layout;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.bridefen.android.pad.test.Ids;

/**
 * Copies the image name stored under Ids.imageNameTag on a touched thumbnail into the owning
 * controller's pendingUrl. ResetTouchListener later sets it back to "-1".
 */
class ImageTouchListener implements OnTouchListener {

  final ThumbnailAdapter adapter;

  ImageTouchListener(ThumbnailAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    Log.v(ControllerWindow.TAG, "image ontouch action:" + event.getAction());
    adapter.owner.pendingUrl = (String) v.getTag(Ids.imageNameTag);
    Log.v(ControllerWindow.TAG, "" + adapter.owner.pendingUrl + "??");
    // Returning false leaves the event unconsumed, so the view's own touch handling still receives
    // it.
    return false;
  }

}

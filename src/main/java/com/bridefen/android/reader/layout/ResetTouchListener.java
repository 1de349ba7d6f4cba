package com.bridefen.android.reader.layout;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Resets the controller's pendingUrl to "-1", clearing any name ImageTouchListener stored there,
 * and leaves the touch event unconsumed.
 */
class ResetTouchListener implements OnTouchListener {
  final ControllerWindow bar;

  ResetTouchListener(ControllerWindow bar) {
    this.bar = bar;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    bar.pendingUrl = "-1";
    return false;
  }

}

package com.bridefen.android.reader.layout;

import android.app.Activity;
import android.content.Context;

/**
 * Its only work is posting a DelayedPageJumpTask to the activity's UI thread; context must be an
 * Activity or run throws ClassCastException.
 */
class LoadThread extends Thread {
  final ControllerWindow bar;

  private final Context context;

  private final PageLayoutState item;

  LoadThread(ControllerWindow bar, Context context, PageLayoutState item) {
    this.bar = bar;
    this.context = context;
    this.item = item;
  }

  public void run() {
    ((Activity) context).runOnUiThread(new DelayedPageJumpTask(this, context, item));
  }
}

package com.bridefen.android.reader.layout;

import android.app.Activity;

/**
 * Posts a RefreshRunnable to the UI thread and does nothing else; bar.context must be an Activity.
 */
class RefreshThread extends Thread {
  final ControllerWindow bar;

  RefreshThread(ControllerWindow bar) {
    this.bar = bar;
  }

  public void run() {
    ((Activity) bar.context).runOnUiThread(new RefreshRunnable(this));
  }
}

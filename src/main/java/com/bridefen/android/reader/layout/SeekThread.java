package com.bridefen.android.reader.layout;

import android.app.Activity;
import android.content.Context;

/**
 * Posts a DelayedActionRunnable with the chosen page index to the UI thread. ProgressBarListener
 * starts it when the bar is released, and context must be an Activity.
 */
class SeekThread extends Thread {

  final ProgressBarListener listener;

  private final Context context;

  private final int index;

  SeekThread(ProgressBarListener listener, Context context, int index) {
    this.listener = listener;
    this.context = context;
    this.index = index;
  }

  public void run() {
    ((Activity) context).runOnUiThread(new DelayedActionRunnable(this, context, index));
  }
}

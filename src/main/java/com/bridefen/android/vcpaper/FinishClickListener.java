package com.bridefen.android.vcpaper;

import android.view.View;

/**
 * Finish the activity when clicked.
 */
class FinishClickListener implements View.OnClickListener {

  /**
   * Activity to close.
   */
  final PaperVideoPlayerActivity activity;


  /**
   * Default constructor that stores the activity to close.
   * @param theActivity The activity to close when clicked.
   */
  FinishClickListener(final PaperVideoPlayerActivity theActivity) {
    activity = theActivity;
  }

  /**
   * Close the activity.
   * @param v View where the click occurred.
   */
  @Override
  public void onClick(final View v) {
    // Attached in onCreate to the back button of the sound panel.
    activity.finish();
  }
}

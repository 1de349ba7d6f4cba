package com.bridefen.android.reader.layout;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Help-button handler from CategoryPanel that sends the reader to page 0. If the panel was built
 * without a Reader context, it does nothing.
 */
class MoreClickListener implements OnClickListener {
  final CategoryPanel panel;

  MoreClickListener(CategoryPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    if (panel.reader != null) {
      panel.reader.goToPage(0);
    }
  }

}

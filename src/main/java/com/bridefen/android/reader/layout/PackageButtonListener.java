package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

class PackageButtonListener implements OnClickListener {
  final CategoryPanel panel;

  private final Button button;

  private final Context context;

  PackageButtonListener(CategoryPanel panel, Button button, Context context) {
    this.panel = panel;
    this.button = button;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    // Concatenating with "" turns a null tag into the string "null" instead of throwing.
    panel.openPackage("" + this.button.getTag(), context);
  }

}

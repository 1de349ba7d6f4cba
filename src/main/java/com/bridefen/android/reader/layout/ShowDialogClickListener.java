/*
 * Opens a new ImageSourceDialog on each tap and binds it to the context as its Activity, so the
 * context must be an Activity or the cast throws ClassCastException. The owner field is stored but
 * not read here.
 */
package com.bridefen.android.reader.layout;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bridefen.android.reader.sharedialog.ImageSourceDialog;

/**
 * Shows image source dialog
 */
class ShowDialogClickListener implements View.OnClickListener {

    final ImageActionLayout owner;
    private final Context context;

    ShowDialogClickListener(ImageActionLayout owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ImageSourceDialog dialog = new ImageSourceDialog(context);
        dialog.bindActivity((Activity) context);
        dialog.show();
    }
}

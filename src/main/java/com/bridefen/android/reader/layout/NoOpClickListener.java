/*
 * Click listener whose onClick does nothing; the ControllerWindow it holds is stored but not read
 * here.
 */
package com.bridefen.android.reader.layout;

import android.view.View;

/**
 * No-op OnClickListener
 */
class NoOpClickListener implements View.OnClickListener {

    final ControllerWindow owner;

    NoOpClickListener(ControllerWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        //do nothing
    }

}

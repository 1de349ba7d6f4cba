/*
 * A click listener whose onClick has no body, so clicks on the view it is set on do nothing.
 */
package com.bridefen.android.reader.layout;

import android.view.View;

/**
 * Empty {@link View.OnClickListener listener}
 */
class ActionNoOpClickListener implements View.OnClickListener {

    final ImageActionLayout owner;

    ActionNoOpClickListener(ImageActionLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}

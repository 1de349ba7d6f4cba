package com.bridefen.android.reader.layout;

import android.view.View;

/**
 * Empty {@link View.OnClickListener listener}
 */
class NoOpClickListener2 implements View.OnClickListener {

    final ImageActionLayout owner;

    NoOpClickListener2(ImageActionLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Reads the tapped view's text as the number and hands it to the dialer through ACTION_DIAL. The
 * user still places the call, and the view must be a TextView or the cast fails.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Tapping the phone number on the About screen opens the dialer with that number.
 */
class PhoneClickListener implements View.OnClickListener {
    final AboutActivity activity;

    PhoneClickListener(final AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String number = ((TextView) v).getText().toString();
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}

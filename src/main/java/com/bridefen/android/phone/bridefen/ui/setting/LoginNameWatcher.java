/*
 * Limits the login name field to 12 characters, showing the name hint toast and cutting off the
 * excess as soon as the text grows past that.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.bridefen.android.phone.bridefen.R;

class LoginNameWatcher implements TextWatcher {
    final LoginActivity activity;
    boolean tooLong;

    LoginNameWatcher (LoginActivity activity) {
        this.activity = activity;
        tooLong = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        tooLong = s.length() > 12;
        if (tooLong) {
            int len = s.length() - 1;
            Toast.makeText(activity, activity.getResources().getString(R.string.user_name_hint), Toast.LENGTH_SHORT).show();
            // Deletes from index 12 to the end, so 15 characters become the first 12. The delete
            // fires this watcher again, but at length 12 that call does nothing.
            s.delete(12, len + 1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

/*
 * Caps the registration name field at 12 characters, toasting the name hint and trimming the
 * excess the same way LoginNameWatcher does, but using the application context for the toast.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

class RegisterNameWatcher implements TextWatcher {
    final RegisterActivity activity;
    boolean tooLong;

    RegisterNameWatcher(RegisterActivity activity) {
        this.activity = activity;
        tooLong = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        tooLong = s.length() > 12;
        if (tooLong) {
            int len = s.length() - 1;
            Toast.makeText(MyApplication.appContext, MyApplication.appContext.getResources().getString(R.string.user_name_hint), Toast.LENGTH_SHORT).show();
            // Removes everything from index 12 on, so 20 characters become the first 12; the
            // callback fired by the delete sees length 12 and stops.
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

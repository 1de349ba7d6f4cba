/*
 * Click handler for the registration form. It reads and trims name, email, password and
 * confirmation, then rejects them with a toast at the first failed check: any field empty, email
 * not matching the pattern, password under six characters, or passwords that differ. Otherwise it
 * enqueues a register request on NetService and registers the activity with it.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import android.view.View;
import android.widget.Toast;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.network.NetMessage;
import com.bridefen.android.phone.bridefen.network.NetService;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

import java.util.regex.Pattern;

class RegisterSubmitListener implements View.OnClickListener {
    
    final RegisterActivity activity;
    RegisterSubmitListener(RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Pattern pattern = Pattern
                .compile("^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+((\\.[a-zA-Z0-9_-]{2,3}){1,2})$");
        String name = activity.nameInput.getText().toString().trim();
        String email = activity.mailInput.getText().toString().trim();
        String pwd = activity.pwdInput.getText().toString().trim();
        String pwdConfirm = activity.pwdConfirmInput.getText().toString().trim();
        if (name == null || "".equals(name) || email == null
                || "".equals(email) || pwd == null || "".equals(pwd)
                || pwdConfirm == null || "".equals(pwdConfirm)) {
            Toast.makeText(MyApplication.appContext,
                    MyApplication.appContext.getString(R.string.account_edit_null),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pattern.matcher(email).matches()) {
            Toast.makeText(MyApplication.appContext,
                    MyApplication.appContext.getString(R.string.toast_mail_format_mistake),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (pwd.length() < 6) {
            Toast.makeText(
                    MyApplication.appContext,
                    MyApplication.appContext.getString(R.string.account_pwd_limit),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pwd.equals(pwdConfirm)) {
            Toast.makeText(
                    MyApplication.appContext,
                    MyApplication.appContext.getString(R.string.account_pwd_differ),
                    Toast.LENGTH_SHORT).show();
            // On a mismatch only the confirmation field is cleared.
            activity.pwdConfirmInput.setText(null);
            return;
        }
        // The name goes in email, the email in avatarUrl, and the password in both nickname and
        // phone.
        AccountInfo userInfo = new AccountInfo();
        userInfo.setEmail(name);
        userInfo.setAvatarUrl(email);
        userInfo.setNickname(pwd);
        userInfo.setPhone(pwd);
        NetService.enqueue(new NetMessage(NetMessage.MSG_REGISTER_ACTIVITY,
                userInfo));
        NetService.registerActivity (activity);
    }
}

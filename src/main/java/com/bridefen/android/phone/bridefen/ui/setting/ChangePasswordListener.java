/*
 * Click handler for the change-password form. It reads the three inputs and checks them in order:
 * all filled, new password at least six characters, then new password equal to the confirmation.
 * It shows a short toast and stops at the first failure; otherwise it enqueues a change-password
 * request on NetService and registers the activity with it.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import android.view.View;
import android.widget.Toast;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.network.NetMessage;
import com.bridefen.android.phone.bridefen.network.NetService;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

class ChangePasswordListener implements View.OnClickListener {
    
    final ChangePasswordActivity activity;
   
    ChangePasswordListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        String oldPwd = activity.oldPwdInput.getText().toString().trim();
        String newPwd = activity.newPwdInput.getText().toString().trim();
        String confirmPwd = activity.confirmPwdInput.getText().toString().trim();
        // Each input is trimmed first, so a field holding only spaces counts as empty.
        if (oldPwd == null || "".equals(oldPwd) || newPwd == null
                || "".equals(newPwd) || confirmPwd == null
                || "".equals(confirmPwd)) {
            Toast.makeText(
                    activity,
                    MyApplication.appContext
                            .getString(R.string.account_edit_null),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Length is checked on the trimmed new password, so "12345" is rejected and "123456"
        // passes.
        if (newPwd.length() < 6) {
            Toast.makeText(
                    MyApplication.appContext,
                    MyApplication.appContext
                            .getString(R.string.account_pwd_limit),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            Toast.makeText(
                    activity,
                    MyApplication.appContext
                            .getString(R.string.account_pwd_differ),
                    Toast.LENGTH_SHORT).show();
            // On a mismatch only the confirmation field is cleared; the old and new password
            // fields keep their text.
            activity.confirmPwdInput.setText(null);
            return;
        }

        // The old password goes in the name slot and the new password in nickname.
        AccountInfo userInfo = new AccountInfo();
        userInfo.setName(oldPwd);
        userInfo.setNickname(newPwd);

        // 发送数据更新用户信息
        NetService
                .enqueue(new NetMessage(NetMessage.MSG_CHANGE_PASSWORD, userInfo));

        NetService.registerActivity (activity);
    }
}

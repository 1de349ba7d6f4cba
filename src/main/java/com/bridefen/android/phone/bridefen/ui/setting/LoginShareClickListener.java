/*
 * Click handler for the third-party login buttons on LoginActivity. With no network it shows a
 * toast and stops. If the activity already holds authorization for the button's share type, it
 * starts the third-party login; otherwise it opens FrameAuthoActivity to authorize that type.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.AppHelper;
import com.bridefen.android.phone.bridefen.ui.share.FrameAuthoActivity;

class LoginShareClickListener implements View.OnClickListener {
    final LoginActivity activity;
    LoginShareClickListener (LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppHelper.isNetworkAvailable(activity)) {
            Toast.makeText(activity, activity.getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
        // The clicked view's tag must be an Integer share type, and that same value is passed on
        // as "share_type".
        boolean authorized = activity.authorizeThirdParty ((Integer)v.getTag());
        if (authorized) {
            // 已经授权
            activity.startThirdLogin ();
        } else {
            // 跳转到分享授权界面
            Intent intent = new Intent(activity, FrameAuthoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt ("share_type", (Integer)v.getTag());
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 0);
        }
    }
}

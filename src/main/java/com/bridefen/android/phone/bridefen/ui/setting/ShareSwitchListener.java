/*
 * Reacts to a share row's switch. Turning it on opens FrameAuthoActivity for the row's type;
 * turning it off logs that share out, leaves the switch off and calls syncAccount. While the
 * activity's enabled flag is false, both cases are ignored.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.bridefen.android.phone.bridefen.ui.share.FrameAuthoActivity;

class ShareSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ShareItemHolder owner;
    
    ShareSwitchListener (ShareItemHolder holder) {
        this.owner = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && owner.activity.enabled) {
            owner.switchView.setChecked(true);
            // 跳转到分享授权界面
            Intent intent = new Intent(owner.activity, FrameAuthoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("share_type", owner.shareType);
            intent.putExtras(bundle);
            owner.activity.startActivityForResult(intent, 0);
        } else if (owner.share != null && owner.activity.enabled) {
            owner.share.logout();
            owner.switchView.setChecked(false);
            owner.syncAccount();
        }
    }
}

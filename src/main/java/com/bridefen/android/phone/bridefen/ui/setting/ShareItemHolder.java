/*
 * One row of the share settings list. The constructor inflates the row layout and finds its icon,
 * name and switch. ShareSettingActivity then fills in the icon and name for the share type, adds
 * the row and calls bindSwitch. bindSwitch sets the switch from whether a saved session for that
 * type can be restored, then attaches ShareSwitchListener. syncAccount runs after a logout and
 * enqueues an account request tagged with the activity's name.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.data.ServiceRequest;
import com.bridefen.android.phone.bridefen.network.NetMessage;
import com.bridefen.android.phone.bridefen.network.NetService;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.widget.MySwitch;
import com.bridefen.share.ShareAbstract;
import com.bridefen.share.ShareFactory;

public class ShareItemHolder {
    LinearLayout itemView;
    ImageView iconView;
    TextView nameView;
    MySwitch switchView;
    ShareSettingActivity activity;
    int shareType;
    ShareAbstract share;
    /**
     * Created once per holder in the constructor and reused on every bindSwitch call.
     */
    CompoundButton.OnCheckedChangeListener listener;

    public ShareItemHolder(ShareSettingActivity activity, int shareType) {
        this.activity = activity;
        this.itemView = null;
        this.listener = new ShareSwitchListener(this);
        this.shareType = shareType;
        LayoutInflater inflater = LayoutInflater.from(activity);

        // Inflated with no parent; the activity adds the row to its container afterwards.
        itemView = (LinearLayout) inflater.inflate(R.layout.item_setting_share,
                null);
        this.iconView = (ImageView) this.itemView
                .findViewById(R.id.share_setting_icon);
        this.nameView = (TextView) this.itemView
                .findViewById(R.id.share_setting_name);
        this.switchView = (MySwitch) itemView
                .findViewById(R.id.share_setting_switch);
    }

    final void bindSwitch() {
        // A new share object is created on each call and replaces the previous one, which
        // ShareSwitchListener uses for logout.
        share = ShareFactory.getInstance().createShare(
                MyApplication.appContext, this.shareType);
        boolean auth = false;
        // With a null share the switch is set off, and ShareSwitchListener then skips logout.
        if (share != null) {
            auth = share.restoreSession ();
        }

        if (auth) {
            this.switchView.setChecked(true);
        } else {
            this.switchView.setChecked(false);
        }
        this.switchView.setOnCheckedChangeListener(listener);
    }

    final void syncAccount() {
        // 判断是否登录过合法的用户
        if (MyApplication.currentUser == null
                || MyApplication.currentUser.getToken() == null
                || "".equals(MyApplication.currentUser.getToken())) {
            // Without a non-empty token nothing is sent and the progress bar is left as it was.
            return;
        }
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(ProgressBar.VISIBLE);
        }
        String uid = MyApplication.currentUser.getUid();
        if (uid == null || "".equals(uid)) {
            return;
        }
        ServiceRequest sr = new ServiceRequest();
        sr.setTag("ShareSettingActivity");
        NetService.enqueue(new NetMessage(NetMessage.MSG_ACCOUNT_ACTIVITY,
                sr));
        NetService.registerActivity (activity);
    }
}

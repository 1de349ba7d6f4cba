/*
 * Third-party login listener for LoginActivity. On success it copies the stored uid and screen
 * name from the activity's share handler, plus the chosen third-party type, into the activity's
 * current user. It then enqueues a bind request tagged "LoginActivity" with type "thirdLogin";
 * unauthorized and failure callbacks do nothing.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import com.bridefen.android.phone.bridefen.data.ServiceRequest;
import com.bridefen.android.phone.bridefen.network.NetMessage;
import com.bridefen.android.phone.bridefen.network.NetService;
import com.bridefen.share.ShareListener;
import com.bridefen.share.WeiboShare;

class ThirdLoginCallback implements ShareListener {
    final LoginActivity activity;
    
    ThirdLoginCallback (final LoginActivity key) {
        this.activity = key;
    }
    
    @Override
    public void onUnauthorized() {
    }

    @Override
    public void onFailure(Exception e) {
        
    }

    @Override
    public void onSuccess(String msg) {
        // The share handler must be a WeiboShare, or these casts throw ClassCastException.
        activity.currentUser.setUid(((WeiboShare) activity.shareHandler).getStoredUid());
        activity.currentUser.setScreenName(((WeiboShare) activity.shareHandler).getStoredScreenName());
        activity.currentUser.setThirdPartyType(activity.thirdPartyType);
        ServiceRequest sr = new ServiceRequest ();
        sr.setTag("LoginActivity");
        sr.setType("thirdLogin");
        sr.setPayload(activity.currentUser);
        NetService.enqueue(new NetMessage(NetMessage.MSG_BIND_THIRD_PARTY, sr));
        NetService.registerActivity (activity);
    }
}

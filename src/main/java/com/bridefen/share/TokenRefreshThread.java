/*
 * On a worker thread, logs the owner's Renren client out and then installs a new access token, in
 * that order, before reporting success with the given bundle to authListener and as a toast. Any
 * exception is logged, converted into a RenrenAuthError built from its class name, message and
 * text, and reported with a failure toast instead.
 */
package com.bridefen.share;

import android.os.Bundle;

import com.renren.api.connect.android.exception.RenrenAuthError;

class TokenRefreshThread extends Thread
{
    private final String accessToken;
    private final Bundle bundle;
    
    final RenrenShare owner;

    TokenRefreshThread(RenrenShare outer, String accessToken, Bundle bundle)
    {
        super();
        this.owner = outer;
        this.accessToken = accessToken;
        this.bundle = bundle;
    }

    @Override
    public void run() 
    {
        try {
            owner.renrenClient.logout(owner.context);
            owner.renrenClient.updateAccessToken(accessToken);
            owner.authListener.onComplete(bundle);
            owner.mainHandler.post(new ToastRunnable(owner, ResourceIds.AUTH_SUCCESS));
        } catch (Exception e) {
            e.printStackTrace();
            owner.authListener.onError(new RenrenAuthError(
                    e.getClass().getName(), e.getMessage(), e.toString()));
            owner.mainHandler.post(new ToastRunnable(owner, ResourceIds.RENREN_AUTH_FAILED));
        }
    }
}

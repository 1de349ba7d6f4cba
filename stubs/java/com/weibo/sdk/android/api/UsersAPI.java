// Stand-in for the Sina Weibo Android SDK 2.x (com.weibo.sdk.android): only the members the app calls.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class UsersAPI extends WeiboAPI {

    public UsersAPI(Oauth2AccessToken accessToken) {
        super(accessToken);
    }

    /** The user's profile; the stand-in's users are named "weibo_" + uid. */
    public void show(final long uid, RequestListener listener) {
        // The SDK fetches the profile over HTTP; this stub builds it locally.
        request(listener, new Call() {
            @Override
            public String answer() {
                return "{\"id\":" + uid + ",\"screen_name\":\"weibo_" + uid + "\"}";
            }
        });
    }
}

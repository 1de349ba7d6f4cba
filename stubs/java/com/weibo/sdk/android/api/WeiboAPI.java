// Stand-in for the Sina Weibo Android SDK 2.x (com.weibo.sdk.android), a share service that is not
// rebuilt: calls are answered here, and what was posted is kept where a test can read it.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Base of the API classes: runs each call on its own thread, as the SDK does. */
public abstract class WeiboAPI {
    /** Statuses the service accepted, oldest first ("text", or "text | picture path"). */
    public static final List<String> posted = Collections.synchronizedList(new ArrayList<String>());
    /** When set, the service answers the next call with this error body, e.g. {"error_code":20019}. */
    public static volatile String refuseWith;

    protected final Oauth2AccessToken accessToken;

    WeiboAPI(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    interface Call {
        String answer() throws IOException;
    }

    void request(final RequestListener listener, final Call call) {
        // The SDK sends an HTTP request on this thread; this stub makes none and answers from the
        // token, refuseWith or the Call.
        new Thread() {
            @Override
            public void run() {
                String refused = refuseWith;
                refuseWith = null;
                if (accessToken == null || !accessToken.isSessionValid()) {
                    listener.onError(new WeiboException(
                            "{\"error\":\"expired_token\",\"error_code\":21327}", 21327));
                } else if (refused != null) {
                    listener.onError(new WeiboException(refused));
                } else {
                    try {
                        listener.onComplete(call.answer());
                    } catch (IOException e) {
                        listener.onIOException(e);
                    }
                }
            }
        }.start();
    }
}

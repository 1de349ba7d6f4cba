// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi), the WeChat app's share service,
// which is not rebuilt: only the members the app calls.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {
    /** Requests handed to WeChat, oldest first, where a test can read them. */
    public static final List<BaseReq> sent = Collections.synchronizedList(new ArrayList<BaseReq>());

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Here only registration is checked, and the request is just recorded. The SDK's
                // sendReq opens WeChat.
                if (registered == null) {
                    return false;
                }
                sent.add(req);
                return true;
            }
        };
    }
}

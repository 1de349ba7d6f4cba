// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi), the WeChat app's share service,
// which is not rebuilt: only the members the app calls.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;

        public WXMediaMessage message;
        public int scene;
    }
}

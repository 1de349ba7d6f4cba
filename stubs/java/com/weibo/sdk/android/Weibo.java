// Stand-in for the Sina Weibo Android SDK 2.x (com.weibo.sdk.android), a sign-in and share
// service that is not rebuilt: only the members the app calls.
package com.weibo.sdk.android;

public class Weibo {
    /** The service's OAuth2 authorize page. */
    public static String URL_OAUTH2_ACCESS_AUTHORIZE = "https://open.weibo.cn/oauth2/authorize";
}

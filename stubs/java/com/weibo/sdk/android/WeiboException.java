// Stand-in for the Sina Weibo Android SDK 2.x (com.weibo.sdk.android): only the members the app calls.
package com.weibo.sdk.android;

/** A failed call; the message is the service's error body. */
public class WeiboException extends Exception {
    private final int statusCode;

    public WeiboException(String message) {
        this(message, -1);
    }

    public WeiboException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}

// Stand-in for the Facebook Android SDK 3.x (com.facebook), a sign-in and share service that is
// not rebuilt: only the members the app calls.
package com.facebook.android;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class Util {

    /** "k1=v1&k2=v2", each part URL-encoded. */
    public static String encodeUrl(Bundle parameters) {
        // Here a null Bundle throws and non-strings go through String.valueOf. The SDK's encodeUrl
        // gives an empty string for null and skips non-strings.
        StringBuilder sb = new StringBuilder();
        try {
            for (String key : parameters.keySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(parameters.get(key)), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** The parameters of a URL's query and of its fragment (the same parsing as the Weibo stand-in's). */
    public static Bundle parseUrl(String url) {
        return com.weibo.sdk.android.util.Utility.parseUrl(url);
    }
}

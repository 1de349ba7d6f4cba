// Stand-in for the Sina Weibo Android SDK 2.x (com.weibo.sdk.android): only the members the app calls.
package com.weibo.sdk.android.util;

import android.os.Bundle;

import com.weibo.sdk.android.WeiboParameters;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class Utility {

    /** "k1=v1&k2=v2", each part URL-encoded. */
    public static String encodeUrl(WeiboParameters parameters) {
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i < parameters.size(); i++) {
                if (i > 0) {
                    sb.append('&');
                }
                String value = parameters.getValue(i);
                sb.append(URLEncoder.encode(parameters.getKey(i), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** The parameters of a URL's query and of its fragment. */
    public static Bundle parseUrl(String url) {
        Bundle values = new Bundle();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            decodeUrl(url.substring(query + 1, fragment > query ? fragment : url.length()), values);
        }
        if (fragment >= 0) {
            decodeUrl(url.substring(fragment + 1), values);
        }
        return values;
    }

    private static void decodeUrl(String s, Bundle values) {
        try {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.putString(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

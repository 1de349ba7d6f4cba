// Stand-in for the Facebook Android SDK 3.x (com.facebook), a sign-in and share service that is
// not rebuilt: only the members the app calls.
package com.facebook.android;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public final class Util {

    /** "k1=v1&k2=v2", each part URL-encoded. */
    public static String encodeUrl(Bundle parameters) {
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

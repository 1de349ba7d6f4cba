// Stand-in for the Sina Weibo Android SDK 2.x (com.weibo.sdk.android): only the members the app calls.
package com.weibo.sdk.android;

import java.util.ArrayList;
import java.util.List;

/** Ordered request parameters. */
public class WeiboParameters {
    private final List<String> keys = new ArrayList<String>();
    private final List<String> values = new ArrayList<String>();

    public void add(String key, String value) {
        keys.add(key);
        values.add(value);
    }

    public int size() {
        return keys.size();
    }

    public String getKey(int i) {
        return keys.get(i);
    }

    public String getValue(int i) {
        return values.get(i);
    }
}

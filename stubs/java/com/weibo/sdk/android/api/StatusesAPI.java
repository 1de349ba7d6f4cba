// Stand-in for the Sina Weibo Android SDK 2.x (com.weibo.sdk.android): only the members the app calls.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public class StatusesAPI extends WeiboAPI {

    public StatusesAPI(Oauth2AccessToken accessToken) {
        super(accessToken);
    }

    /**
     * The SDK sends status, lat and long over HTTP; this stub drops lat and lon and answers
     * locally.
     */
    public void update(String status, String lat, String lon, RequestListener listener) {
        post(status, null, listener);
    }

    public void upload(String status, String file, String lat, String lon, RequestListener listener) {
        post(status, file, listener);
    }

    private void post(final String status, final String file, RequestListener listener) {
        request(listener, new Call() {
            @Override
            public String answer() throws FileNotFoundException {
                if (file != null && !new File(file).isFile()) {
                    throw new FileNotFoundException(file);
                }
                posted.add(file == null ? status : status + " | " + file);
                return "{\"id\":" + posted.size() + ",\"text\":" + JSONObject.quote(status) + "}";
            }
        });
    }
}

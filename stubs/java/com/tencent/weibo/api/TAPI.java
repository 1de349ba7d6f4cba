// Stand-in for the Tencent Weibo SDK v2 (com.tencent.weibo), a share service that is not rebuilt:
// calls are answered here, and what was posted is kept where a test can read it.
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv2.OAuthV2;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The weibo ("t") API; each call blocks and returns the JSON answer. */
public class TAPI {
    /** Statuses the service accepted, oldest first ("text", or "text | picture path"). */
    public static final List<String> posted = Collections.synchronizedList(new ArrayList<String>());
    /** When set, the service answers the next call with this body, e.g. {"ret":4,"errcode":13}. */
    public static volatile String refuseWith;

    public TAPI(String oauthVersion) {
    }

    /**
     * Here format and clientip are ignored. The SDK sends both with the request.
     */
    public String add(OAuthV2 oauth, String format, String content, String clientip) throws Exception {
        return post(oauth, content, null);
    }

    public String addPic(OAuthV2 oauth, String format, String content, String clientip, String picpath)
            throws Exception {
        return post(oauth, content, picpath);
    }

    private String post(OAuthV2 oauth, String content, String picpath) throws FileNotFoundException {
        String refused = refuseWith;
        refuseWith = null;
        if (oauth == null || oauth.getAccessToken() == null || oauth.getAccessToken().length() == 0) {
            return "{\"ret\":3,\"errcode\":1,\"msg\":\"no access token\"}";
        }
        if (refused != null) {
            return refused;
        }
        if (picpath != null && !new File(picpath).isFile()) {
            throw new FileNotFoundException(picpath);
        }
        posted.add(picpath == null ? content : content + " | " + picpath);
        return "{\"ret\":0,\"errcode\":0,\"msg\":\"ok\",\"data\":{\"id\":\"" + posted.size() + "\"}}";
    }

    /**
     * This is empty here. In the SDK it shuts down the HTTP client that the calls use.
     */
    public void shutdownConnection() {
    }
}

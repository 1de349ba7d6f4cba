// Stand-in for the Tencent Weibo SDK v2 (com.tencent.weibo): only the members the app calls.
package com.tencent.weibo.oauthv2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class OAuthV2Client {
    private static final String AUTHORIZE_URL = "https://open.t.qq.com/cgi-bin/oauth2/authorize";

    /** The authorize page that answers with the token in the redirect (response_type=token). */
    public static String generateImplicitGrantUrl(OAuthV2 oauth) {
        try {
            return AUTHORIZE_URL + "?client_id=" + URLEncoder.encode(oauth.clientId, "UTF-8")
                    + "&response_type=token&redirect_uri="
                    + URLEncoder.encode(oauth.redirectUri, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads "access_token=..&expires_in=..&openid=..&openkey=..&refresh_token=.." into oauth. */
    public static boolean parseAccessTokenAndOpenId(String response, OAuthV2 oauth) {
        try {
            for (String pair : response.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String key = pair.substring(0, eq);
                String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (key.equals("access_token")) {
                    oauth.setAccessToken(value);
                } else if (key.equals("expires_in")) {
                    oauth.setExpiresIn(value);
                } else if (key.equals("refresh_token")) {
                    oauth.setRefreshToken(value);
                } else if (key.equals("openid")) {
                    oauth.setOpenid(value);
                } else if (key.equals("openkey")) {
                    oauth.setOpenkey(value);
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        oauth.status = oauth.getAccessToken().length() > 0 ? 0 : 2;
        return oauth.status == 0;
    }
}

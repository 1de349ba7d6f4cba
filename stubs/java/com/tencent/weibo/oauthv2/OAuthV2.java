// Stand-in for the Tencent Weibo SDK v2 (com.tencent.weibo), a sign-in and share service that is
// not rebuilt: only the members the app calls.
package com.tencent.weibo.oauthv2;

import java.io.Serializable;

/** OAuth2 client data and, after a sign-in, the token; status 0 = signed in. */
public class OAuthV2 implements Serializable {
    private static final long serialVersionUID = 1L;

    final String clientId;
    final String clientSecret;
    final String redirectUri;
    private String accessToken = "";
    private String expiresIn = "0";
    private String refreshToken = "";
    private String openid = "";
    private String openkey = "";
    int status = 1;

    public OAuthV2(String clientId, String clientSecret, String redirectUri) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.redirectUri = redirectUri;
    }

    public int getStatus() {
        return status;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getOpenkey() {
        return openkey;
    }

    public void setOpenkey(String openkey) {
        this.openkey = openkey;
    }
}

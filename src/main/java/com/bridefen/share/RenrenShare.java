/*
 * Signs in and posts to Renren in steps that must run in order: getAuthUrl gives the page to open,
 * handleRedirectUrl takes the final redirect and hands any token to TokenRefreshThread, and
 * restoreSession then reads the token bundle from TokenStore. Posting checks that session and the
 * text length in canPost, then runs each post on its own new thread, which reports to the
 * ShareListener.
 */
package com.bridefen.share;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renren.api.connect.android.Renren;
import com.weibo.sdk.android.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Renren sharing: OAuth2 implicit grant in the WebView; the token is installed in the Renren SDK,
 * which keeps the session.
 */
public class RenrenShare extends ShareAbstract {

    private static final String AUTHORIZE_URL = "https://graph.renren.com/oauth/authorize";
    /**
     * Compared with TextLengthCounter.countLength, and a post is refused only above it: a count of
     * 140 passes, 141 is refused.
     */
    private static final int MAX_STATUS_LENGTH = 140;

    /**
     * Used by TokenRefreshThread, StatusPublishThread and PhotoUploadThread.
     */
    final Renren renrenClient;

    public RenrenShare(Context context) {
        super(context);
        appKey = context.getString(ResourceIds.RENREN_API_KEY);
        appSecret = context.getString(ResourceIds.RENREN_APP_SECRET);
        redirectUri = context.getString(ResourceIds.RENREN_REDIRECT_URI);
        renrenClient = new Renren(appKey, appSecret, context.getString(ResourceIds.RENREN_APP_ID),
                context);
    }

    @Override
    public String getAuthUrl() {
        try {
            // Both values are URL-encoded; UTF-8 is a charset every Java platform supports, so the
            // catch below is not expected to run.
            return AUTHORIZE_URL + "?client_id=" + URLEncoder.encode(appKey, "UTF-8")
                    + "&response_type=token&display=touch&scope=status_update+photo_upload"
                    + "&redirect_uri=" + URLEncoder.encode(redirectUri, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The redirect carries access_token (or error) in its fragment or query. A token is installed
     * on TokenRefreshThread, which tells the AuthListener.
     */
    @Override
    public void handleRedirectUrl(String url) {
        Bundle values = Utility.parseUrl(url);
        String token = values.getString("access_token");
        String error = values.getString("error");
        // A missing token counts as none, since isEmpty covers both null and zero-length text.
        if (!TextUtils.isEmpty(token)) {
            new TokenRefreshThread(this, token, values).start();
        } else if ("access_denied".equals(error)) {
            authListener.onCancel();
            mainHandler.post(new ToastRunnable(this, ResourceIds.AUTH_CANCELED));
        } else {
            // Also reached when the redirect carries neither a token nor an error, which gives an
            // Exception with a null message; authListener must be set before any redirect arrives.
            authListener.onError(new Exception(error));
            mainHandler.post(new ToastRunnable(this, ResourceIds.RENREN_AUTH_FAILED));
        }
    }

    @Override
    public boolean restoreSession() {
        Bundle bundle = TokenStore.loadRenrenToken(context);
        // Example: with a limit time one minute ahead of currentTimeMillis this is true, and a
        // minute later it is false; a bundle without the limit key reads 0 and fails.
        return !TextUtils.isEmpty(bundle.getString(TokenStore.OAUTH_TOKEN_KEY))
                && System.currentTimeMillis() < bundle.getLong(TokenStore.LIMIT_TIME_KEY);
    }

    @Override
    public boolean logout() {
        // Returns true whatever the SDK's logout does.
        renrenClient.logout(context);
        return true;
    }

    @Override
    public void updateStatus(String status, ShareListener listener) {
        if (canPost(status, listener)) {
            new StatusPublishThread(this, status, listener).start();
        }
    }

    @Override
    public void uploadStatus(String status, String picture, ShareListener listener) {
        if (canPost(status, listener)) {
            new PhotoUploadThread(this, status, picture, listener).start();
        }
    }

    /** Refuses, with its toast, a post without a session or with too long a text. */
    private boolean canPost(String status, ShareListener listener) {
        // The session is checked first, so a user who is not signed in and sends a long text hears
        // only onUnauthorized.
        if (!restoreSession()) {
            listener.onUnauthorized();
            mainHandler.post(new ToastRunnable(this, ResourceIds.NOT_AUTHORIZED));
            return false;
        }
        if (TextLengthCounter.countLength(status) > MAX_STATUS_LENGTH) {
            listener.onFailure(null);
            mainHandler.post(new ToastRunnable(this, ResourceIds.TEXT_TOO_LONG));
            return false;
        }
        return true;
    }

    @Override
    public Bundle getSessionBundle() {
        return TokenStore.loadRenrenToken(context);
    }
}

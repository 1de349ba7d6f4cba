package com.bridefen.share;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

/**
 * @description 分享功能的抽象.
 */
public abstract class ShareAbstract {

    /**
     * 日志的tag标志
     */
    private static final String TAG = "ShareAbstract";

    /**
     * STATUS_OK.
     */
    protected static final String STATUS_OK = "ok";

    /**
     * Handler.
     */
    protected static final Handler mainHandler = new Handler();

    /**
     * ShareWebCallback.
     */
    protected ShareWebCallback listener;

    /**
     * 认证监听.
     */
    protected AuthListener authListener;

    /**
     * token.
     */
    protected String token = "";

    /**
     * web的app key.
     */
    protected String appKey = "";

    /**
     * app key的密钥.
     */
    protected String appSecret = "";

    /**
     * 回调地址.
     */
    protected String redirectUri = "";

    /**
     * Get redirect uri.
     * 
     * @return uri of URL
     */
    public String getRedirectUri() {
        return redirectUri;
    }

    /**
     * Set redirect uri.
     * 
     * @param redirectUri
     *            The uri of URL
     */
    public void setRedirectUri(final String redirectUri) {
        // The web view client treats any page whose URL starts with this value as the redirect and
        // hands it to handleRedirectUrl, so it must be set before the authorize page loads.
        this.redirectUri = redirectUri;
    }

    /**
     * Application context.
     */
    protected Context context;

    /**
     * Initialize a share object.
     * 
     * @param context
     *            This parameter could not be null
     */
    public ShareAbstract(final Context context) {
        // The context is kept for string lookup, toasts and token storage by subclasses and
        // ToastRunnable, so it must not be null.
        this.context = context;
    }

    /**
     * Return authorize URL string.
     * 
     * @return {String}
     */
    public abstract String getAuthUrl();

    /**
     * Attach a WebView instance to the share. It should be called before open
     * the authorize page.
     * 
     * @param wv
     *            WebView instance. This parameter could not be null.
     * @param codeCallback
     *            ShareWebCallback instance notified about page loading, this
     *            parameter could be null.
     * @param authListener
     *            AuthListener instance. This parameter couldn't be null,
     *            otherwise it could not notice you if login successful.
     */
    public void attachWebView(final WebView wv,
            final ShareWebCallback codeCallback,
            final AuthListener authListener) {
        // Call this before loading the authorize page, because only this client intercepts the
        // redirect URL and stops the page from loading.
        wv.setWebViewClient(new WeiboWebViewClient(this));
        wv.setVerticalScrollBarEnabled(false);
        wv.setHorizontalScrollBarEnabled(false);
        wv.getSettings().setJavaScriptEnabled(true);
        // The WebView does not store passwords typed into the login form.
        wv.getSettings().setSavePassword(false);
        wv.getSettings().setBuiltInZoomControls(true);

        // codeCallback may be null, since the client checks it before each notification.
        // authListener is called on redirect without a check, so it must be set.
        listener = codeCallback;
        this.authListener = authListener;
    }

    /**
     * Handle redirect URL to parse access token and other parameters.
     * 
     * @param url
     *            redirect url.
     */
    public abstract void handleRedirectUrl(String url);

    /**
     * Get access token information from persistence.
     * 
     * @return restore session.
     */
    public abstract boolean restoreSession();

    /**
     * 检查是否是授权的用户.
     * 
     * @return user
     */
    public boolean isAuthorized() {
        return restoreSession();
    }

    /**
     * Signs out: clears the stored session.
     * 
     * @return whether the stored session was cleared
     */
    public abstract boolean logout();

    /**
     * Share a status to sina.
     * 
     * @param status
     *            content to share. This parameter could not be longer than
     *            140. 是不能超过140的需要分享的状态内容.
     * @param listener
     *            ShareListener.
     */
    public abstract void updateStatus(String status, ShareListener listener);

    /**
     * 上传图片.
     * 
     * @param status
     *            content to upload.
     * @param picture
     *            picture path.
     * @param listener
     *            ShareListener.
     */
    public abstract void uploadStatus(String status, String picture,
            ShareListener listener);

    /**
     * Get a Bundle instance including current session info.
     * 
     * @return A Bundle instance to save token info.
     */
    public abstract Bundle getSessionBundle();
}

/*
 * Shares text, or text with an image, to Tencent Weibo after an OAuth 2 implicit-grant login.
 * getAuthUrl builds the OAuthV2 client and the login URL; after the user signs in,
 * handleRedirectUrl pulls the token out of the redirect, saves it through TokenStore and notifies
 * authListener. Each share call first rebuilds the session from the saved token with
 * restoreSession, checks the text length, then hands the work to a background thread. API replies
 * go through handleResult, which maps Tencent's ret and errcode pair to a localized message, and
 * every outcome goes both to the listener and, through mainHandler, to a toast.
 */
package com.bridefen.share;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.oauthv2.OAuthV2Client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * implicit grant
 *
 */
public class QqWeiboShare extends ShareAbstract
{
    // 发布分享文字的最大长度 
    private static final int MAX_STATUS_LENGTH = 140;
    
    /**
     * Shared OAuth state, created by getAuthUrl or lazily by restoreSession and read by
     * handleRedirectUrl, so one of those two calls must run on this instance before
     * handleRedirectUrl.
     */
    OAuthV2 oauthClient;

    /**
     * The app key, secret and redirect URI are read from string resources here, and getAuthUrl and
     * restoreSession build their client from these three values.
     */
    public QqWeiboShare(Context context)
    {
        super(context);

        // 运行时加载key
        appKey = context.getString(ResourceIds.QQ_WEIBO_APP_KEY);
        appSecret = context.getString(ResourceIds.QQ_WEIBO_APP_SECRET);
        redirectUri = context.getString(ResourceIds.QQ_WEIBO_REDIRECT_URI);
    }

    /**
     * Each call replaces any existing oauthClient with a fresh one, discarding the token fields it
     * held, and returns the implicit-grant authorization URL built from it.
     */
    @Override
    public String getAuthUrl()
    {
        // 授权登录的对象
        oauthClient = new OAuthV2(appKey, appSecret, redirectUri);
        return OAuthV2Client.generateImplicitGrantUrl(oauthClient);
    }
    
    @Override
    public void handleRedirectUrl(String url)
    {
        // Cutting the URL at the first "access_token=" hands the parser only the parameters, e.g.
        // "cb#access_token=abc&expires_in=3600" becomes "access_token=abc&expires_in=3600". A URL
        // without that marker is not parsed, and success then depends only on the client's
        // existing status.
        if (url.indexOf("access_token=") != -1) {
            url = url.substring(url.indexOf("access_token="));
            OAuthV2Client.parseAccessTokenAndOpenId(url, oauthClient);
        }
        // A status of 0 from the OAuthV2 client counts as a successful login; any other value
        // reports AUTH_FAILED to the listener and as a toast.
        if (oauthClient.getStatus() == 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("vc_share_qqweibo", oauthClient);
            // expires_in is a count of seconds in text form; it is turned into milliseconds and
            // added to the current time to give an absolute expiry, e.g. "3600" gives now +
            // 3,600,000 ms. A non-numeric value makes Long.parseLong throw NumberFormatException
            // out of this method.
            long expireIn = Long.parseLong(oauthClient.getExpiresIn()) * 1000;
            long limitTime = System.currentTimeMillis() + expireIn;
            // Saving the token, expiry, refresh token, openid and openkey lets restoreSession
            // succeed later without a new login, even from a new instance.
            TokenStore.saveQqToken(context, oauthClient.getAccessToken(), limitTime, 
                    oauthClient.getRefreshToken(), oauthClient.getOpenid(), 
                    oauthClient.getOpenkey());
            // The listener gets the whole OAuthV2 object under the key vc_share_qqweibo, not just
            // the token string.
            authListener.onComplete(bundle);
            mainHandler.post(new ToastRunnable(QqWeiboShare.this, ResourceIds.AUTH_SUCCESS));
        } else {
            authListener.onError(new Exception(getResString(ResourceIds.AUTH_FAILED)));
            mainHandler.post(new ToastRunnable(QqWeiboShare.this, ResourceIds.AUTH_FAILED));
        }
    }

    /**
     * Reloads from TokenStore on every call, overwriting the token fields oauthClient held in
     * memory, then reports the session usable only if the token is non-empty and the expiry is
     * above zero and still in the future. With nothing saved, the store yields "" and 0, so the
     * result is false.
     */
    @Override
    public boolean restoreSession()
    {
        if (oauthClient == null) {
            oauthClient = new OAuthV2(appKey, appSecret, redirectUri);
        }
        Bundle bundle = TokenStore.loadQqToken(context);
        oauthClient.setAccessToken(bundle.getString(TokenStore.OAUTH_TOKEN_KEY));
        oauthClient.setOpenid(bundle.getString(TokenStore.OPENID_KEY));
        oauthClient.setOpenkey(bundle.getString(TokenStore.OPENKEY_KEY));
        oauthClient.setRefreshToken(bundle.getString(TokenStore.REFRESH_TOKEN_KEY));
        long limitTime = bundle.getLong(TokenStore.LIMIT_TIME_KEY);
        return !TextUtils.isEmpty(oauthClient.getAccessToken())
            && limitTime > 0 && System.currentTimeMillis() < limitTime;
    }

    // 分享一段文字
    @Override
    public void updateStatus(String statusText, ShareListener callback)
    {
        // The checks run in a fixed order (authorization, then length, then a publishing thread),
        // and a failed check returns without any network call.
        if (!restoreSession()) {
            callback.onUnauthorized();
            mainHandler.post(new ToastRunnable(QqWeiboShare.this, ResourceIds.NOT_AUTHORIZED));
        } else if (TextLengthCounter.countLength(statusText) > MAX_STATUS_LENGTH) {
            // Text longer than MAX_STATUS_LENGTH, as measured by TextLengthCounter, fails with a
            // null exception rather than an Exception object, so listener code must accept null
            // here.
            callback.onFailure(null);
            mainHandler.post(new ToastRunnable(QqWeiboShare.this, ResourceIds.TEXT_TOO_LONG));
        } else {
            // Publishing runs on QqPublishStatusThread, so this method returns right after
            // start(), before any network result exists.
            new QqPublishStatusThread(this, statusText, callback).start();
        }
    }
    
    // 分享一段文字和一张图片
    @Override
    public void uploadStatus(String statusText, String imagePath, ShareListener callback)
    {
        // Same gate as updateStatus (session, then length, then a background upload); imagePath is
        // not checked here and goes straight to TencentPicUploadThread.
        if (!restoreSession()) {
            callback.onUnauthorized();
            mainHandler.post(new ToastRunnable(QqWeiboShare.this, ResourceIds.NOT_AUTHORIZED));
        } else if (TextLengthCounter.countLength(statusText) > MAX_STATUS_LENGTH) {
            callback.onFailure(null);
            mainHandler.post(new ToastRunnable(QqWeiboShare.this, ResourceIds.TEXT_TOO_LONG));
        } else {
            new TencentPicUploadThread(this, statusText, imagePath, callback).start();
        }
    }

    /**
     * 处理调用api返回的结果
     * @param response 返回的结果
     */
    final void handleResult(String response, ShareListener callback)
    {
        // Three outcomes: a null or empty response gives EMPTY_RESPONSE, a reply that parses to
        // "ok" passes the raw response text to onSuccess, and any other message becomes both the
        // failure exception's text and the toast. A null or empty result from parseResponse, which
        // comes from bad JSON or an unhandled ret value, falls back to UNKNOWN_ERROR.
        if (TextUtils.isEmpty(response)) {
            callback.onFailure(new Exception(context
                    .getResources().getString(ResourceIds.EMPTY_RESPONSE)));
            mainHandler.post(new ToastRunnable(QqWeiboShare.this, ResourceIds.EMPTY_RESPONSE));
        } else {
            String result = parseResponse(response);
            if (TextUtils.isEmpty(result)) {
                callback.onFailure(new Exception(context
                        .getResources().getString(ResourceIds.UNKNOWN_ERROR)));
                mainHandler.post(new ToastRunnable(QqWeiboShare.this, ResourceIds.UNKNOWN_ERROR));
            } else if (result.equals("ok")) {
                callback.onSuccess(response);
                mainHandler.post(new ToastRunnable(QqWeiboShare.this, ResourceIds.SHARE_SUCCESS));
            } else {
                callback.onFailure(new Exception(result));
                // This ToastRunnable form takes the message text itself rather than a resource id.
                mainHandler.post(new ToastRunnable(QqWeiboShare.this, result));
            }
        }
    }

    /**
     * 解析返回的结果
     * @param response 返回的结果
     * @return 解析成功返回ok, 解析失败返回null, 其余为错误信息
     */
    private String parseResponse(String response) {
        // Both "ret" and "errcode" must be present as ints, or getInt throws and null is returned.
        // Only ret 0 counts as success, e.g. ret 3 with errcode 0 is an error.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                int ret = json.getInt("ret");
                int errCode = json.getInt("errcode");
                // Example: {"ret":4,"errcode":13} returns the ERR_RET4_CODE13 string, while
                // {"ret":0,"errcode":5} still returns "ok" because errcode is ignored once ret is
                // 0.
                return ret == 0 ? "ok" : errorMessage(ret, errCode);
            } catch (JSONException e) {
                // A parse failure is only logged; the null returned below makes handleResult
                // report UNKNOWN_ERROR.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Maps a non-zero ret and errcode pair to a localized string. For ret 1, 3 and 4 the errcode
     * is looked up in that ret's own table, and unlisted codes give UNKNOWN_ERROR. Ret 5 and 7
     * give one message each whatever the errcode. Any other ret leaves the empty string, which
     * handleResult also turns into UNKNOWN_ERROR; for example, ret 2 with errcode 1 returns "".
     */
    private String errorMessage(int errRet, int errCode) {
        // Starting from "" rather than null keeps the result non-null for ret values that no case
        // handles.
        String errorMessage = "";
        switch (errRet) {
            case 1:
                // An errcode has meaning only within its ret group: errcode 4 under ret 1 and
                // errcode 4 under ret 4 give different strings.
                switch (errCode) {
                    case 1:
                        errorMessage = getResString(ResourceIds.ERR_RET1_CODE1);
                        break;
                    case 2:
                        errorMessage = getResString(ResourceIds.ERR_RET1_CODE2);
                        break;
                    case 3:
                        errorMessage = getResString(ResourceIds.ERR_RET1_CODE3);
                        break;
                    case 4:
                        errorMessage = getResString(ResourceIds.ERR_RET1_CODE4);
                        break;
                    case 9:
                        errorMessage = getResString(ResourceIds.ERR_RET1_CODE9);
                        break;
                    case 10:
                        errorMessage = getResString(ResourceIds.ERR_RET1_CODE10);
                        break;
                    default:
                        errorMessage = getResString(ResourceIds.UNKNOWN_ERROR);
                        break;
                }
                break;
            case 3:
                // Codes outside 30–41, 10001–10022 and 10036–10043 take the default branch of this
                // table.
                switch (errCode) {
                    case 30:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE30);
                        break;
                    case 31:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE31);
                        break;
                    case 32:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE32);
                        break;
                    case 33:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE33);
                        break;
                    case 34:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE34);
                        break;
                    case 35:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE35);
                        break;
                    case 36:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE36);
                        break;
                    case 37:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE37);
                        break;
                    case 38:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE38);
                        break;
                    case 39:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE39);
                        break;
                    case 40:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE40);
                        break;
                    case 41:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE41);
                        break;
                    case 10001:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10001);
                        break;
                    case 10002:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10002);
                        break;
                    case 10003:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10003);
                        break;
                    case 10004:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10004);
                        break;
                    case 10005:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10005);
                        break;
                    case 10006:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10006);
                        break;
                    case 10007:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10007);
                        break;
                    case 10008:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10008);
                        break;
                    case 10009:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10009);
                        break;
                    case 10010:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10010);
                        break;
                    case 10011:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10011);
                        break;
                    case 10012:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10012);
                        break;
                    case 10013:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10013);
                        break;
                    case 10014:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10014);
                        break;
                    case 10015:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10015);
                        break;
                    case 10016:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10016);
                        break;
                    case 10017:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10017);
                        break;
                    case 10018:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10018);
                        break;
                    case 10019:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10019);
                        break;
                    case 10020:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10020);
                        break;
                    case 10021:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10021);
                        break;
                    case 10022:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10022);
                        break;
                    case 10036:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10036);
                        break;
                    case 10037:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10037);
                        break;
                    case 10038:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10038);
                        break;
                    case 10039:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10039);
                        break;
                    case 10040:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10040);
                        break;
                    case 10041:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10041);
                        break;
                    case 10042:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10042);
                        break;
                    case 10043:
                        errorMessage = getResString(ResourceIds.ERR_RET3_CODE10043);
                        break;
                    default:
                        errorMessage = getResString(ResourceIds.UNKNOWN_ERROR);
                        break;
                }
                break;
            case 4:
                // The listed codes under ret 4 are not contiguous; for example, 7 and 15 are
                // absent and take the default.
                switch (errCode) {
                    case 3:
                        errorMessage = getResString(ResourceIds.ERR_RET4_CODE3);
                        break;
                    case 4:
                        errorMessage = getResString(ResourceIds.ERR_RET4_CODE4);
                        break;
                    case 5:
                        errorMessage = getResString(ResourceIds.ERR_RET4_CODE5);
                        break;
                    case 6:
                        errorMessage = getResString(ResourceIds.ERR_RET4_CODE6);
                        break;
                    case 8:
                        errorMessage = getResString(ResourceIds.ERR_RET4_CODE8);
                        break;
                    case 9:
                        errorMessage = getResString(ResourceIds.ERR_RET4_CODE9);
                        break;
                    case 10:
                        errorMessage = getResString(ResourceIds.ERR_RET4_CODE10);
                        break;
                    case 11:
                        errorMessage = getResString(ResourceIds.ERR_RET4_CODE11);
                        break;
                    case 12:
                        errorMessage = getResString(ResourceIds.ERR_RET4_CODE12);
                        break;
                    case 13:
                        errorMessage = getResString(ResourceIds.ERR_RET4_CODE13);
                        break;
                    case 14:
                        errorMessage = getResString(ResourceIds.ERR_RET4_CODE14);
                        break;
                    case 16:
                        errorMessage = getResString(ResourceIds.ERR_RET4_CODE16);
                        break;
                    case 67:
                        errorMessage = getResString(ResourceIds.ERR_RET4_CODE67);
                        break;
                    case 70:
                        errorMessage = getResString(ResourceIds.ERR_RET4_CODE70);
                        break;
                    case 1001:
                        errorMessage = getResString(ResourceIds.ERR_RET4_CODE1001);
                        break;
                    case 1002:
                        errorMessage = getResString(ResourceIds.ERR_RET4_CODE1002);
                        break;
                    case 1003:
                        errorMessage = getResString(ResourceIds.ERR_RET4_CODE1003);
                        break;
                    case 1004:
                        errorMessage = getResString(ResourceIds.ERR_RET4_CODE1004);
                        break;
                    case 1472:
                        errorMessage = getResString(ResourceIds.ERR_RET4_CODE1472);
                        break;
                    default:
                        errorMessage = getResString(ResourceIds.UNKNOWN_ERROR);
                        break;
                }
                break;
            case 5:
                errorMessage = getResString(ResourceIds.ERR_RET5);
                break;
            case 7:
                errorMessage = getResString(ResourceIds.ERR_RET7);
                break;
        }
        return errorMessage;
    }
    
    @Override
    public Bundle getSessionBundle()
    {
        // Returns a new bundle read from the QQ token store; when nothing has been saved, its
        // strings are "" and its expiry is 0.
        Bundle bundle = TokenStore.loadQqToken(context);
        return bundle;
    }

    @Override
    public boolean logout()
    {
        // Clears every key in the QQ store but leaves oauthClient's in-memory fields. The next
        // restoreSession reloads from the now-empty store and returns false, so share calls then
        // report NOT_AUTHORIZED.
        return TokenStore.clearQqToken(context);
    }

    /**
     * Resolves a string resource id against the context's current resources, so messages follow
     * the device locale.
     */
    private String getResString(int id)
    {
        return context.getResources().getString(id);
    }

}

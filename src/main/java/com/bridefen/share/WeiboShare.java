/*
 * Implements Sina Weibo sharing on ShareAbstract: getAuthUrl builds an OAuth2 authorize URL with
 * response_type token, handleRedirectUrl turns the redirect that WeiboWebViewClient intercepts
 * into an Oauth2AccessToken saved through TokenStore, and updateStatus and uploadStatus post
 * through StatusesAPI. Every share call first runs restoreSession, which reloads the token from
 * TokenStore, so the stored state decides authorization. Share replies come back to this object's
 * own RequestListener methods, which report to statusListener, while requestUserInfo routes its
 * reply to a separate UserInfoListener. Server error codes become localized strings through
 * parseResponseError and getErrorMessage, and outcomes are also shown as toasts posted to
 * mainHandler.
 */
package com.bridefen.share;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.util.Utility;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sina weibo sharing implementation.
 * 新浪微博的功能实现.
 * 
 */
public class WeiboShare extends ShareAbstract implements RequestListener {

    /**
     * 最大文字长度.
     */
    private static final int MAX_TEXT_LENGTH = 140;

    /**
     * Oauth2AccessToken.
     */
    private Oauth2AccessToken accessToken;

    /**
     * Initialize an object using the specified application info includding key
     * and secret.
     * 
     * @param context
     *            Application context.
     */
    public WeiboShare(final Context context) {
        // The three values come from string resources; redirectUri must be the exact prefix of the
        // callback address, because WeiboWebViewClient only hands a page to handleRedirectUrl when
        // its URL starts with getRedirectUri().
        super(context);
        redirectUri = context.getString(ResourceIds.sinaRedirectUri);
        appKey = context.getString(ResourceIds.sinaAppKey);
        appSecret = context.getString(ResourceIds.sinaAppSecret);
    }

    /**
     * 创建授权url的地址.
     * @return auth authorize url
     */
    public String getAuthUrl() {
        // With response_type token the access token comes back inside the redirect URL itself,
        // which is why handleRedirectUrl reads access_token from that URL and never exchanges a
        // code.
        WeiboParameters parameters = new WeiboParameters();
        parameters.add("client_id", appKey);
        parameters.add("response_type", "token");
        parameters.add("redirect_uri", redirectUri);
        parameters.add("display", "mobile");
        // A still valid in-memory token is passed along; a null or expired one is left out, so the
        // first authorization works without any token.
        if (accessToken != null && accessToken.isSessionValid()) {
            parameters.add("access_token", accessToken.getToken());
        }
        // The result is the SDK's authorize endpoint, a question mark, then the encoded
        // parameters: client_id, response_type=token, redirect_uri, display=mobile and, when
        // present, access_token.
        String url = Weibo.URL_OAUTH2_ACCESS_AUTHORIZE + "?"
                + Utility.encodeUrl(parameters);
        return url;
    }

    @Override
    public void handleRedirectUrl(final String url) {
        // Utility.parseUrl collects the redirect URL's parameters into a Bundle; an absent key
        // reads back as null, which the branches below rely on.
        Bundle values = Utility.parseUrl(url);

        String error = values.getString("error");
        String errorCode = values.getString("error_code");

        // Success requires that neither error nor error_code is present; either one alone sends
        // the redirect to the failure branch.
        if (error == null && errorCode == null) {
            // An existing token object is reused, so its fields are overwritten in place rather
            // than the object being replaced.
            if (accessToken == null) {
                accessToken = new Oauth2AccessToken();
            }
            // 从回调中获取token，和用户的有效时间
            accessToken.setToken(values.getString("access_token"));
            // expires_in and refresh_token are copied as the strings found in the URL; a missing
            // key passes null to the setter.
            accessToken.setExpiresIn(values.getString("expires_in"));
            accessToken.setRefreshToken(values.getString("refresh_token"));

            // The absence of an error is not enough: the parsed token must also pass
            // isSessionValid before anything is saved, otherwise the auth listener receives an
            // error and nothing reaches TokenStore.
            if (accessToken.isSessionValid()) {

                // Only the expiry time is logged, never the token itself.
                Log.d("Weibo-authorize",
                        "Login Success! expires="
                                + accessToken.getExpiresTime());
                // 存入token等信息
                TokenStore.saveSinaToken(context, accessToken.getToken(),
                        accessToken.getExpiresTime(),
                        accessToken.getRefreshToken());
                // The uid is stored next to the token because requestUserInfo reads it back
                // through getStoredUid and sends no request while it is empty.
                TokenStore.saveSinaUid(context,
                        values.getString("uid"));
                // authListener is assigned only in attachWebView, so that method must have run
                // before any redirect reaches this point.
                authListener.onComplete(values);
                mainHandler.post(new ToastRunnable(this, ResourceIds.authSuccess));
            } else {
                Log.d("Weibo-authorize", "Failed to receive access token");
                authListener.onError(new WeiboException(
                        "Failed to receive access token."));
                // A redirect without a usable token ends with the same authFailed toast that
                // server errors use below.
                mainHandler.post(new ToastRunnable(this, ResourceIds.authFailed));
            }

        } else {
            // access_denied is reported as a cancellation rather than an error, and gets its own
            // toast.
            if ("access_denied".equals(error)) {
                // 用户或授权服务器拒绝授予数据访问权限
                authListener.onCancel();
                mainHandler.post(new ToastRunnable(this, ResourceIds.authCanceled));
            } else {
                // Without an error_code the WeiboException carries code 0; with one, the code is
                // parsed as a decimal int, so error_code=123 gives code 123.
                if (errorCode == null) {
                    authListener.onError(new WeiboException(error, 0));
                    mainHandler.post(new ToastRunnable(this, ResourceIds.authFailed));
                } else {
                    // Integer.parseInt throws NumberFormatException for a non-numeric error_code,
                    // and that exception leaves handleRedirectUrl, so neither the auth listener
                    // nor the toast is reached.
                    authListener.onError(new WeiboException(error, Integer
                            .parseInt(errorCode)));
                    mainHandler.post(new ToastRunnable(this, ResourceIds.authFailed));
                }
            }
        }
    }

    @Override
    public boolean restoreSession() {
        // The in-memory token is overwritten from TokenStore on every call, so what is stored, not
        // what was last parsed, decides the result.
        if (accessToken == null) {
            accessToken = new Oauth2AccessToken();
        }
        // The Bundle from loadSinaToken is read without a null check, so TokenStore must always
        // return one.
        Bundle bundle = TokenStore.loadSinaToken(context);
        // The keys oauth_token, limit_time and refresh_token must match the Bundle that
        // TokenStore.loadSinaToken builds; Bundle.getLong yields 0 when limit_time is missing.
        accessToken.setToken(bundle.getString("oauth_token"));
        accessToken.setExpiresTime(bundle.getLong("limit_time"));
        accessToken.setRefreshToken(bundle.getString("refresh_token"));
        // updateStatus, uploadStatus, requestUserInfo and the inherited isAuthorized all go
        // through this method, so each of them reads TokenStore before acting.
        return accessToken.isSessionValid();
    }

    /**
     * Checks run in a fixed order, authorization first and length second, so an unauthorized
     * caller with an overlong text only gets onUnauthorized; with MAX_TEXT_LENGTH 140, a counted
     * length of 141 is rejected locally while 140 is sent.
     */
    @Override
    public void updateStatus(final String status, final ShareListener listener) {
        // 过期的，未认证的
        if (!restoreSession()) {
            listener.onUnauthorized();
            mainHandler.post(new ToastRunnable(this, ResourceIds.notAuthorized));
        } else if (TextLengthCounter.countLength(status) > MAX_TEXT_LENGTH) {
            // 太长
            listener.onFailure(null);
            // The failure reported before this toast carries a null exception, so ShareListener
            // implementations must accept onFailure(null).
            mainHandler.post(new ToastRunnable(this, ResourceIds.textTooLong));
        } else {
            // Results arrive through this object's RequestListener methods, which report to
            // statusListener. Only one request can be tracked at a time, so a second share started
            // before the first completes takes over its callbacks.
            statusListener = listener;
            // The two "0.0" strings are passed as the latitude and longitude of the status.
            new StatusesAPI(accessToken).update(status, "0.0", "0.0", this);
        }
    }

    /**
     * Uses the same order of checks and the same 140 limit as updateStatus; the picture path is
     * handed to StatusesAPI.upload without being checked here.
     */
    @Override
    public void uploadStatus(final String status, final String picture,
            final ShareListener listener) {
        // 过期的，未认证的
        if (!restoreSession()) {
            listener.onUnauthorized();
            mainHandler.post(new ToastRunnable(this, ResourceIds.notAuthorized));
        } else if (TextLengthCounter.countLength(status) > MAX_TEXT_LENGTH) {
            // 太长
            listener.onFailure(null);
            mainHandler.post(new ToastRunnable(this, ResourceIds.textTooLong));
        } else {
            // statusListener is set before the request starts, so no callback can run without it.
            statusListener = listener;
            // This object is the request listener, so the reply reaches the listener just stored
            // in statusListener.
            new StatusesAPI(accessToken).upload(status, picture, "0.0", "0.0",
                    this);
        }
    }

    /**
     * Request user information from Sina server.
     * 请求用户的信息.
     * 
     * @param listener
     *            ShareListener.
     */
    public void requestUserInfo(final ShareListener listener) {
        // The uid is read before restoreSession, but both checks must pass: a valid stored token
        // and a non-empty uid saved by handleRedirectUrl.
        String uid = getStoredUid();
        // The stored uid is then parsed with Long.parseLong, so a non-numeric value throws
        // NumberFormatException to the caller instead of reaching the listener.
        if (!restoreSession() || TextUtils.isEmpty(uid)) {
            // 过期的，未认证的
            listener.onUnauthorized();
            mainHandler.post(new ToastRunnable(this, ResourceIds.notAuthorized));
        } else {
            // User-info results go to their own UserInfoListener rather than statusListener, so they do
            // not disturb a pending share's listener.
            new UsersAPI(accessToken).show(Long.parseLong(uid),
                    new UserInfoListener(this, listener));
        }
    }

    /*
     * @see com.bridefen.share.ShareAbstract#getSessionBundle()
     */
    @Override
    public Bundle getSessionBundle() {
        // Returns the stored token Bundle, with the keys restoreSession reads, rather than the
        // in-memory accessToken, so it reflects TokenStore even before restoreSession has run.
        return TokenStore.loadSinaToken(context);
    }

    /**
     * Maps a Weibo error code to its message.
     */
    private String getErrorMessage(final int error) {
        // Each listed code maps to the string resource named after it, for example 21301 to
        // weiboError21301; any unlisted code, such as 99999, falls to unknownError. The result is
        // a localized string that parseResponseError passes on as the error text.
        String ret;
        switch (error) {
        // Codes starting with 10 cover 10001 to 10025 except 10004, 10015 and 10019, which have no
        // case and fall to the default.
        case 10001:
            ret = getErrorStringRes(ResourceIds.weiboError10001);
            break;
        case 10002:
            ret = getErrorStringRes(ResourceIds.weiboError10002);
            break;
        case 10003:
            ret = getErrorStringRes(ResourceIds.weiboError10003);
            break;
        case 10005:
            ret = getErrorStringRes(ResourceIds.weiboError10005);
            break;
        case 10006:
            ret = getErrorStringRes(ResourceIds.weiboError10006);
            break;
        case 10007:
            ret = getErrorStringRes(ResourceIds.weiboError10007);
            break;
        case 10008:
            ret = getErrorStringRes(ResourceIds.weiboError10008);
            break;
        case 10009:
            ret = getErrorStringRes(ResourceIds.weiboError10009);
            break;
        case 10010:
            ret = getErrorStringRes(ResourceIds.weiboError10010);
            break;
        case 10011:
            ret = getErrorStringRes(ResourceIds.weiboError10011);
            break;
        case 10012:
            ret = getErrorStringRes(ResourceIds.weiboError10012);
            break;
        case 10013:
            ret = getErrorStringRes(ResourceIds.weiboError10013);
            break;
        case 10014:
            ret = getErrorStringRes(ResourceIds.weiboError10014);
            break;
        case 10016:
            ret = getErrorStringRes(ResourceIds.weiboError10016);
            break;
        case 10017:
            ret = getErrorStringRes(ResourceIds.weiboError10017);
            break;
        case 10018:
            ret = getErrorStringRes(ResourceIds.weiboError10018);
            break;
        case 10020:
            ret = getErrorStringRes(ResourceIds.weiboError10020);
            break;
        case 10021:
            ret = getErrorStringRes(ResourceIds.weiboError10021);
            break;
        case 10022:
            ret = getErrorStringRes(ResourceIds.weiboError10022);
            break;
        case 10023:
            ret = getErrorStringRes(ResourceIds.weiboError10023);
            break;
        case 10024:
            ret = getErrorStringRes(ResourceIds.weiboError10024);
            break;
        case 10025:
            ret = getErrorStringRes(ResourceIds.weiboError10025);
            break;
        // The 20000 range begins here; codes are matched one by one, so a code absent from the
        // list, such as 20004, gets the unknownError text.
        case 20001:
            ret = getErrorStringRes(ResourceIds.weiboError20001);
            break;
        case 20002:
            ret = getErrorStringRes(ResourceIds.weiboError20002);
            break;
        case 20003:
            ret = getErrorStringRes(ResourceIds.weiboError20003);
            break;
        case 20005:
            ret = getErrorStringRes(ResourceIds.weiboError20005);
            break;
        case 20006:
            ret = getErrorStringRes(ResourceIds.weiboError20006);
            break;
        case 20007:
            ret = getErrorStringRes(ResourceIds.weiboError20007);
            break;
        case 20008:
            ret = getErrorStringRes(ResourceIds.weiboError20008);
            break;
        case 20009:
            ret = getErrorStringRes(ResourceIds.weiboError20009);
            break;
        case 20012:
            // 20012 reuses the textTooLong string that updateStatus and uploadStatus show when
            // they reject a text locally, so both paths give the same message.
            ret = getErrorStringRes(ResourceIds.textTooLong);
            break;
        case 20013:
            ret = getErrorStringRes(ResourceIds.weiboError20013);
            break;
        case 20014:
            ret = getErrorStringRes(ResourceIds.weiboError20014);
            break;
        case 20016:
            ret = getErrorStringRes(ResourceIds.weiboError20016);
            break;
        case 20017:
            ret = getErrorStringRes(ResourceIds.weiboError20017);
            break;
        case 20019:
            ret = getErrorStringRes(ResourceIds.weiboError20019);
            break;
        case 20023:
            ret = getErrorStringRes(ResourceIds.weiboError20023);
            break;
        case 20031:
            ret = getErrorStringRes(ResourceIds.weiboError20031);
            break;
        case 20032:
            ret = getErrorStringRes(ResourceIds.weiboError20032);
            break;
        case 20033:
            ret = getErrorStringRes(ResourceIds.weiboError20033);
            break;
        case 20101:
            ret = getErrorStringRes(ResourceIds.weiboError20101);
            break;
        case 20102:
            ret = getErrorStringRes(ResourceIds.weiboError20102);
            break;
        case 20103:
            ret = getErrorStringRes(ResourceIds.weiboError20103);
            break;
        case 20109:
            ret = getErrorStringRes(ResourceIds.weiboError20109);
            break;
        case 20111:
            ret = getErrorStringRes(ResourceIds.weiboError20111);
            break;
        case 20112:
            ret = getErrorStringRes(ResourceIds.weiboError20112);
            break;
        case 20114:
            ret = getErrorStringRes(ResourceIds.weiboError20114);
            break;
        case 20115:
            ret = getErrorStringRes(ResourceIds.weiboError20115);
            break;
        case 20116:
            ret = getErrorStringRes(ResourceIds.weiboError20116);
            break;
        case 20117:
            ret = getErrorStringRes(ResourceIds.weiboError20117);
            break;
        case 20118:
            ret = getErrorStringRes(ResourceIds.weiboError20118);
            break;
        case 20119:
            ret = getErrorStringRes(ResourceIds.weiboError20119);
            break;
        case 20120:
            ret = getErrorStringRes(ResourceIds.weiboError20120);
            break;
        case 20121:
            ret = getErrorStringRes(ResourceIds.weiboError20121);
            break;
        case 20122:
            ret = getErrorStringRes(ResourceIds.weiboError20122);
            break;
        case 20123:
            ret = getErrorStringRes(ResourceIds.weiboError20123);
            break;
        case 20124:
            ret = getErrorStringRes(ResourceIds.weiboError20124);
            break;
        case 20125:
            ret = getErrorStringRes(ResourceIds.weiboError20125);
            break;
        case 20126:
            ret = getErrorStringRes(ResourceIds.weiboError20126);
            break;
        case 20127:
            ret = getErrorStringRes(ResourceIds.weiboError20127);
            break;
        case 20128:
            ret = getErrorStringRes(ResourceIds.weiboError20128);
            break;
        case 20129:
            ret = getErrorStringRes(ResourceIds.weiboError20129);
            break;
        case 20130:
            ret = getErrorStringRes(ResourceIds.weiboError20130);
            break;
        case 20201:
            ret = getErrorStringRes(ResourceIds.weiboError20201);
            break;
        case 20203:
            ret = getErrorStringRes(ResourceIds.weiboError20203);
            break;
        case 20204:
            ret = getErrorStringRes(ResourceIds.weiboError20204);
            break;
        case 20206:
            ret = getErrorStringRes(ResourceIds.weiboError20206);
            break;
        case 20207:
            ret = getErrorStringRes(ResourceIds.weiboError20207);
            break;
        case 20401:
            ret = getErrorStringRes(ResourceIds.weiboError20401);
            break;
        case 20402:
            ret = getErrorStringRes(ResourceIds.weiboError20402);
            break;
        case 20403:
            ret = getErrorStringRes(ResourceIds.weiboError20403);
            break;
        case 20404:
            ret = getErrorStringRes(ResourceIds.weiboError20404);
            break;
        case 20405:
            ret = getErrorStringRes(ResourceIds.weiboError20405);
            break;
        case 20406:
            ret = getErrorStringRes(ResourceIds.weiboError20406);
            break;
        case 20407:
            ret = getErrorStringRes(ResourceIds.weiboError20407);
            break;
        case 20408:
            ret = getErrorStringRes(ResourceIds.weiboError20408);
            break;
        case 20501:
            ret = getErrorStringRes(ResourceIds.weiboError20501);
            break;
        case 20502:
            ret = getErrorStringRes(ResourceIds.weiboError20502);
            break;
        case 20503:
            ret = getErrorStringRes(ResourceIds.weiboError20503);
            break;
        case 20504:
            ret = getErrorStringRes(ResourceIds.weiboError20504);
            break;
        case 20505:
            ret = getErrorStringRes(ResourceIds.weiboError20505);
            break;
        case 20506:
            ret = getErrorStringRes(ResourceIds.weiboError20506);
            break;
        case 20507:
            ret = getErrorStringRes(ResourceIds.weiboError20507);
            break;
        case 20508:
            ret = getErrorStringRes(ResourceIds.weiboError20508);
            break;
        case 20509:
            ret = getErrorStringRes(ResourceIds.weiboError20509);
            break;
        case 20510:
            ret = getErrorStringRes(ResourceIds.weiboError20510);
            break;
        case 20511:
            ret = getErrorStringRes(ResourceIds.weiboError20511);
            break;
        case 20512:
            ret = getErrorStringRes(ResourceIds.weiboError20512);
            break;
        case 20513:
            ret = getErrorStringRes(ResourceIds.weiboError20513);
            break;
        case 20521:
            ret = getErrorStringRes(ResourceIds.weiboError20521);
            break;
        case 20522:
            ret = getErrorStringRes(ResourceIds.weiboError20522);
            break;
        case 20523:
            ret = getErrorStringRes(ResourceIds.weiboError20523);
            break;
        case 20524:
            ret = getErrorStringRes(ResourceIds.weiboError20524);
            break;
        case 20601:
            ret = getErrorStringRes(ResourceIds.weiboError20601);
            break;
        case 20602:
            ret = getErrorStringRes(ResourceIds.weiboError20602);
            break;
        case 20603:
            ret = getErrorStringRes(ResourceIds.weiboError20603);
            break;
        case 20604:
            ret = getErrorStringRes(ResourceIds.weiboError20604);
            break;
        case 20605:
            ret = getErrorStringRes(ResourceIds.weiboError20605);
            break;
        case 20606:
            ret = getErrorStringRes(ResourceIds.weiboError20606);
            break;
        case 20607:
            ret = getErrorStringRes(ResourceIds.weiboError20607);
            break;
        case 20608:
            ret = getErrorStringRes(ResourceIds.weiboError20608);
            break;
        case 20610:
            ret = getErrorStringRes(ResourceIds.weiboError20610);
            break;
        case 20611:
            ret = getErrorStringRes(ResourceIds.weiboError20611);
            break;
        case 20612:
            ret = getErrorStringRes(ResourceIds.weiboError20612);
            break;
        case 20613:
            ret = getErrorStringRes(ResourceIds.weiboError20613);
            break;
        case 20614:
            ret = getErrorStringRes(ResourceIds.weiboError20614);
            break;
        case 20615:
            ret = getErrorStringRes(ResourceIds.weiboError20615);
            break;
        case 20616:
            ret = getErrorStringRes(ResourceIds.weiboError20616);
            break;
        case 20617:
            ret = getErrorStringRes(ResourceIds.weiboError20617);
            break;
        case 20618:
            ret = getErrorStringRes(ResourceIds.weiboError20618);
            break;
        case 20701:
            ret = getErrorStringRes(ResourceIds.weiboError20701);
            break;
        case 20702:
            ret = getErrorStringRes(ResourceIds.weiboError20702);
            break;
        case 20704:
            ret = getErrorStringRes(ResourceIds.weiboError20704);
            break;
        case 20705:
            ret = getErrorStringRes(ResourceIds.weiboError20705);
            break;
        case 20706:
            ret = getErrorStringRes(ResourceIds.weiboError20706);
            break;
        case 20801:
            ret = getErrorStringRes(ResourceIds.weiboError20801);
            break;
        case 20802:
            ret = getErrorStringRes(ResourceIds.weiboError20802);
            break;
        // The 21000 range follows, again case by case; 21003, for example, is not listed and falls
        // to the default.
        case 21001:
            ret = getErrorStringRes(ResourceIds.weiboError21001);
            break;
        case 21002:
            ret = getErrorStringRes(ResourceIds.weiboError21002);
            break;
        case 21101:
            ret = getErrorStringRes(ResourceIds.weiboError21101);
            break;
        case 21102:
            ret = getErrorStringRes(ResourceIds.weiboError21102);
            break;
        case 21103:
            ret = getErrorStringRes(ResourceIds.weiboError21103);
            break;
        case 21104:
            ret = getErrorStringRes(ResourceIds.weiboError21104);
            break;
        case 21105:
            ret = getErrorStringRes(ResourceIds.weiboError21105);
            break;
        case 21108:
            ret = getErrorStringRes(ResourceIds.weiboError21108);
            break;
        case 21109:
            ret = getErrorStringRes(ResourceIds.weiboError21109);
            break;
        case 21110:
            ret = getErrorStringRes(ResourceIds.weiboError21110);
            break;
        case 21111:
            ret = getErrorStringRes(ResourceIds.weiboError21111);
            break;
        case 21112:
            ret = getErrorStringRes(ResourceIds.weiboError21112);
            break;
        case 21113:
            ret = getErrorStringRes(ResourceIds.weiboError21113);
            break;
        case 21114:
            ret = getErrorStringRes(ResourceIds.weiboError21114);
            break;
        case 21115:
            ret = getErrorStringRes(ResourceIds.weiboError21115);
            break;
        case 21116:
            ret = getErrorStringRes(ResourceIds.weiboError21116);
            break;
        case 21117:
            ret = getErrorStringRes(ResourceIds.weiboError21117);
            break;
        case 21118:
            ret = getErrorStringRes(ResourceIds.weiboError21118);
            break;
        case 21119:
            ret = getErrorStringRes(ResourceIds.weiboError21119);
            break;
        case 21120:
            ret = getErrorStringRes(ResourceIds.weiboError21120);
            break;
        case 21121:
            ret = getErrorStringRes(ResourceIds.weiboError21121);
            break;
        case 21122:
            ret = getErrorStringRes(ResourceIds.weiboError21122);
            break;
        case 21123:
            ret = getErrorStringRes(ResourceIds.weiboError21123);
            break;
        case 21301:
            ret = getErrorStringRes(ResourceIds.weiboError21301);
            break;
        case 21302:
            ret = getErrorStringRes(ResourceIds.weiboError21302);
            break;
        case 21303:
            ret = getErrorStringRes(ResourceIds.weiboError21303);
            break;
        case 21304:
            ret = getErrorStringRes(ResourceIds.weiboError21304);
            break;
        case 21305:
            ret = getErrorStringRes(ResourceIds.weiboError21305);
            break;
        case 21306:
            ret = getErrorStringRes(ResourceIds.weiboError21306);
            break;
        case 21307:
            ret = getErrorStringRes(ResourceIds.weiboError21307);
            break;
        case 21308:
            ret = getErrorStringRes(ResourceIds.weiboError21308);
            break;
        case 21309:
            ret = getErrorStringRes(ResourceIds.weiboError21309);
            break;
        case 21310:
            ret = getErrorStringRes(ResourceIds.weiboError21310);
            break;
        case 21311:
            ret = getErrorStringRes(ResourceIds.weiboError21311);
            break;
        case 21312:
            ret = getErrorStringRes(ResourceIds.weiboError21312);
            break;
        case 21313:
            ret = getErrorStringRes(ResourceIds.weiboError21313);
            break;
        case 21314:
            ret = getErrorStringRes(ResourceIds.weiboError21314);
            break;
        case 21315:
            ret = getErrorStringRes(ResourceIds.weiboError21315);
            break;
        case 21316:
            ret = getErrorStringRes(ResourceIds.weiboError21316);
            break;
        case 21317:
            ret = getErrorStringRes(ResourceIds.weiboError21317);
            break;
        case 21318:
            ret = getErrorStringRes(ResourceIds.weiboError21318);
            break;
        case 21319:
            ret = getErrorStringRes(ResourceIds.weiboError21319);
            break;
        case 21320:
            ret = getErrorStringRes(ResourceIds.weiboError21320);
            break;
        case 21321:
            ret = getErrorStringRes(ResourceIds.weiboError21321);
            break;
        case 21322:
            ret = getErrorStringRes(ResourceIds.weiboError21322);
            break;
        case 21323:
            ret = getErrorStringRes(ResourceIds.weiboError21323);
            break;
        case 21324:
            ret = getErrorStringRes(ResourceIds.weiboError21324);
            break;
        case 21325:
            ret = getErrorStringRes(ResourceIds.weiboError21325);
            break;
        case 21326:
            ret = getErrorStringRes(ResourceIds.weiboError21326);
            break;
        case 21327:
            ret = getErrorStringRes(ResourceIds.weiboError21327);
            break;
        case 21328:
            ret = getErrorStringRes(ResourceIds.weiboError21328);
            break;
        case 21329:
            ret = getErrorStringRes(ResourceIds.weiboError21329);
            break;
        case 21330:
            ret = getErrorStringRes(ResourceIds.weiboError21330);
            break;
        case 21331:
            ret = getErrorStringRes(ResourceIds.weiboError21331);
            break;
        case 21501:
            ret = getErrorStringRes(ResourceIds.weiboError21501);
            break;
        case 21502:
            ret = getErrorStringRes(ResourceIds.weiboError21502);
            break;
        case 21503:
            ret = getErrorStringRes(ResourceIds.weiboError21503);
            break;
        case 21504:
            ret = getErrorStringRes(ResourceIds.weiboError21504);
            break;
        case 21601:
            ret = getErrorStringRes(ResourceIds.weiboError21601);
            break;
        case 21602:
            ret = getErrorStringRes(ResourceIds.weiboError21602);
            break;
        case 21603:
            ret = getErrorStringRes(ResourceIds.weiboError21603);
            break;
        case 21604:
            ret = getErrorStringRes(ResourceIds.weiboError21604);
            break;
        case 21605:
            ret = getErrorStringRes(ResourceIds.weiboError21605);
            break;
        case 21610:
            ret = getErrorStringRes(ResourceIds.weiboError21610);
            break;
        case 21611:
            ret = getErrorStringRes(ResourceIds.weiboError21611);
            break;
        case 21612:
            ret = getErrorStringRes(ResourceIds.weiboError21612);
            break;
        case 21613:
            ret = getErrorStringRes(ResourceIds.weiboError21613);
            break;
        case 21620:
            ret = getErrorStringRes(ResourceIds.weiboError21620);
            break;
        case 21650:
            ret = getErrorStringRes(ResourceIds.weiboError21650);
            break;
        case 21651:
            ret = getErrorStringRes(ResourceIds.weiboError21651);
            break;
        case 21652:
            ret = getErrorStringRes(ResourceIds.weiboError21652);
            break;
        case 21653:
            ret = getErrorStringRes(ResourceIds.weiboError21653);
            break;
        case 21654:
            ret = getErrorStringRes(ResourceIds.weiboError21654);
            break;
        case 21655:
            ret = getErrorStringRes(ResourceIds.weiboError21655);
            break;
        case 21656:
            ret = getErrorStringRes(ResourceIds.weiboError21656);
            break;
        case 21701:
            ret = getErrorStringRes(ResourceIds.weiboError21701);
            break;
        case 21702:
            ret = getErrorStringRes(ResourceIds.weiboError21702);
            break;
        case 21703:
            ret = getErrorStringRes(ResourceIds.weiboError21703);
            break;
        // Reached for every code not listed above.
        default:
            ret = getErrorStringRes(ResourceIds.unknownError);
            break;
        }

        return ret;
    }

    /**
     * Resolves with the context's current resources; an id that names no string resource makes
     * getString throw Resources.NotFoundException.
     */
    private String getErrorStringRes(final int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Returns STATUS_OK for a response without error code, the error message
     * for one with error code, or null for an empty or malformed response.
     */
    final String parseResponseError(final String response) {
        String err = null;

        // A null or empty response returns null without any parsing.
        if (!TextUtils.isEmpty(response)) {
            try {
                // Parsing comes first, so a non-JSON reply throws JSONException and yields null
                // even when it contains no error_code.
                JSONObject object = new JSONObject(response);
                // The check is on the raw text, not on the parsed keys: {"id":1} gives STATUS_OK,
                // {"error_code":21301} gives the weiboError21301 text, and a reply whose text
                // mentions error_code without a top-level error_code key makes getInt throw, so it
                // yields null.
                if (response.indexOf("error_code") < 0) {
                    err = STATUS_OK;
                } else {
                    int code = object.getInt("error_code");
                    err = getErrorMessage(code);
                }
            } catch (JSONException e) {
                // Parse failures are only printed; callers see them as a null result and must
                // check for it.
                e.printStackTrace();
            }
        }

        return err;
    }

    /**
     * Result listener of sharing operations such as share and upload.
     */
    private ShareListener statusListener;

    /**
     * Results for updateStatus and uploadStatus arrive here and are reported to statusListener, which
     * those methods set before sending.
     */
    @Override
    public void onComplete(final String response) {
        try {
            String error = parseResponseError(response);
            // Both are empty only when the response itself is null or empty, because
            // parseResponseError returns null for that; this case is reported as a network error.
            if (TextUtils.isEmpty(response) && TextUtils.isEmpty(error)) {
                statusListener.onFailure(new Exception(context.getResources()
                        .getString(ResourceIds.networkError)));
                mainHandler.post(new ToastRunnable(this,
                        ResourceIds.networkError));
            } else if (error.equals(STATUS_OK)) {
                // STATUS_OK means the reply had no error_code, so the raw JSON text is handed to
                // the listener as the success value.
                statusListener.onSuccess(response);
                mainHandler.post(new ToastRunnable(this,
                        ResourceIds.shareSuccess));
            } else {
                // Here error is already the localized text from getErrorMessage, used both as the
                // exception message and as the toast text.
                statusListener.onFailure(new Exception(error));
                mainHandler.post(new ToastRunnable(this,
                        error));
            }
        } catch (Exception e) {
            // Also reached for a non-empty reply that is not JSON: parseResponseError returns
            // null, error.equals throws NullPointerException, and that is reported like any other
            // failure.
            statusListener.onFailure(e);
            mainHandler.post(new ToastRunnable(this,
                    ResourceIds.unknownError));
            e.printStackTrace();
        }
    }

    @Override
    public void onError(final WeiboException e) {
        // The listener receives the raw WeiboException first; the message is then parsed only to
        // choose the toast text.
        statusListener.onFailure(e);
        String error = parseResponseError(e.getMessage());

        // Any non-empty parse result becomes the toast, including STATUS_OK for a JSON message
        // without error_code; a null result falls back to unknownError.
        if (!TextUtils.isEmpty(error)) {
            mainHandler.post(new ToastRunnable(this, error));
        } else {
            mainHandler.post(new ToastRunnable(this,
                    ResourceIds.unknownError));
            e.printStackTrace();
        }
    }

    @Override
    public void onIOException(final IOException e) {
        // Any IOException from the request is treated as a network failure, both for the listener
        // and for the toast.
        statusListener.onFailure(e);
        mainHandler.post(new ToastRunnable(this, ResourceIds.networkError));
        e.printStackTrace();
    }

    @Override
    public boolean logout() {
        // Only TokenStore is cleared; accessToken keeps its old values until the next
        // restoreSession reloads from the cleared store, and every share call runs that first.
        return TokenStore.clearSinaToken(context);
    }

    /**
     * Get stored user ID. The user ID is saved after a successful
     * authorization.
     * 
     * @return User ID.
     */
    public String getStoredUid() {
        // Written by handleRedirectUrl after a valid token; an empty value makes requestUserInfo
        // report unauthorized.
        return TokenStore.loadSinaUid(context);
    }

    /**
     * Get stored screen name. The screen name is saved after requesting user
     * info.
     * 
     * @return Screen name.
     */
    public String getStoredScreenName() {
        // Written by UserInfoListener when a user-info reply with screen_name succeeds.
        return TokenStore.loadSinaName(context);
    }
}

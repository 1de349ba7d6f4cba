/*
 * Persists OAuth tokens per platform in SharedPreferences, one file each for Sina, QQ and
 * Facebook, with matching save, load and clear methods; Renren's token is only read from the file
 * its SDK keeps. Saves write all their fields in one synchronous commit() and return whether it
 * succeeded. Loads build a new Bundle under the shared key names, filling "" for missing strings
 * and 0 for a missing expiry, so callers can treat an empty token or a zero limit as no session.
 */
package com.bridefen.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * oauth token storage
 *
 */
public class TokenStore
{
    // token 的key值
    public static final String OAUTH_TOKEN_KEY = "oauth_token";
    
    // token 的有效时间
    public static final String LIMIT_TIME_KEY = "limit_time";
    
    // 刷新token使用 
    public static final String REFRESH_TOKEN_KEY = "refresh_token";
    
    // 新浪用户uid和昵称的key值
    public static final String UID_KEY = "uid";
    public static final String NAME_KEY = "name";
    
    // 腾讯微博的openid和openkey的key值
    public static final String OPENID_KEY = "openid";
    public static final String OPENKEY_KEY = "openkey";

    // 关于渠道存储key值的声明
    private static final String FACEBOOK_STORE = "token_store_facebook";
    /**
     * Each store name is a separate preferences file, so clearing one platform leaves the others
     * untouched.
     */
    private static final String SINA_STORE = "token_store_sina";
    private static final String QQ_STORE = "token_store_qq";

    // 人人的信息记录在人人sdk的存储中
    private static final String RENREN_CONFIG = "renren_sdk_config";
    /**
     * These names must match exactly what the Renren SDK writes, because this class only reads
     * them.
     */
    private static final String RENREN_ACCESS_TOKEN_PROP = "renren_sdk_config_prop_access_token";
    private static final String RENREN_EXPIRE_PROP = "renren_sdk_config_prop_expire_secends";
    private static final String RENREN_CREATE_TIME_PROP = "renren_sdk_config_prop_create_time";

    public static boolean saveSinaToken(Context context, String token, long limitTime, String rToken)
    {
        // Overwrites all three Sina token fields in one commit; the uid and name kept in the same
        // file are left as they are.
        SharedPreferences sp = context.getSharedPreferences(SINA_STORE, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(OAUTH_TOKEN_KEY, token);
        editor.putLong(LIMIT_TIME_KEY, limitTime);
        editor.putString(REFRESH_TOKEN_KEY, rToken);
        return editor.commit();
    }

    public static Bundle loadSinaToken(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(SINA_STORE, Context.MODE_APPEND);
        Bundle bundle = new Bundle();
        bundle.putString(OAUTH_TOKEN_KEY, sp.getString(OAUTH_TOKEN_KEY, ""));
        bundle.putLong(LIMIT_TIME_KEY, sp.getLong(LIMIT_TIME_KEY, 0));
        bundle.putString(REFRESH_TOKEN_KEY, sp.getString(REFRESH_TOKEN_KEY, ""));
        return bundle;
    }
    
    public static boolean saveQqToken(Context context, String token, long limitTime, String rToken,
            String openId, String openKey)
    {
        // QQ keeps two extra fields, openid and openkey, which QqWeiboShare.restoreSession reads
        // back alongside the token.
        SharedPreferences sp = context.getSharedPreferences(QQ_STORE, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(OAUTH_TOKEN_KEY, token);
        editor.putLong(LIMIT_TIME_KEY, limitTime);
        editor.putString(REFRESH_TOKEN_KEY, rToken);
        editor.putString(OPENID_KEY, openId);
        editor.putString(OPENKEY_KEY, openKey);
        return editor.commit();
    }

    public static Bundle loadQqToken(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(QQ_STORE, Context.MODE_APPEND);
        Bundle bundle = new Bundle();
        bundle.putString(OAUTH_TOKEN_KEY, sp.getString(OAUTH_TOKEN_KEY, ""));
        bundle.putLong(LIMIT_TIME_KEY, sp.getLong(LIMIT_TIME_KEY, 0));
        bundle.putString(REFRESH_TOKEN_KEY, sp.getString(REFRESH_TOKEN_KEY, ""));
        bundle.putString(OPENID_KEY, sp.getString(OPENID_KEY, ""));
        bundle.putString(OPENKEY_KEY, sp.getString(OPENKEY_KEY, ""));
        return bundle;
    }
    
    /**
     * Facebook stores no refresh token, only the token and its limit time.
     */
    public static boolean saveFacebookToken(Context context, String token, long limitTime)
    {
        SharedPreferences sp = context.getSharedPreferences(FACEBOOK_STORE, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(OAUTH_TOKEN_KEY, token);
        editor.putLong(LIMIT_TIME_KEY, limitTime);
        return editor.commit();
    }
    
    public static Bundle loadFacebookToken(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(FACEBOOK_STORE, Context.MODE_APPEND);
        Bundle bundle = new Bundle();
        bundle.putString(OAUTH_TOKEN_KEY, sp.getString(OAUTH_TOKEN_KEY, ""));
        bundle.putLong(LIMIT_TIME_KEY, sp.getLong(LIMIT_TIME_KEY, 0));
        return bundle;
    }
    
    /**
     * 从人人开放平台sdk中读取认证token
     */
    public static Bundle loadRenrenToken(Context context)
    {
        // The expiry is derived rather than stored: the create time plus the stored expire value,
        // e.g. 1000 and 500 give 1500, and with neither key present it is 0. The bundle uses the
        // shared key names, so callers read it like the other platforms' bundles.
        SharedPreferences sp = context.getSharedPreferences(RENREN_CONFIG, Context.MODE_APPEND);
        long createTime = sp.getLong(RENREN_CREATE_TIME_PROP, 0);
        long timeOffset = sp.getLong(RENREN_EXPIRE_PROP, 0);
        Bundle bundle = new Bundle();
        bundle.putString(OAUTH_TOKEN_KEY, sp.getString(RENREN_ACCESS_TOKEN_PROP, ""));
        bundle.putLong(LIMIT_TIME_KEY, createTime + timeOffset);
        return bundle;
    }

    /**
     * 注销
     */
    public static boolean clearSinaToken(Context context)
    {
        // clear() wipes the whole Sina file, so logging out also drops the saved uid and name.
        SharedPreferences sp = context.getSharedPreferences(SINA_STORE, Context.MODE_APPEND);
        return sp.edit().clear().commit();
    }

    public static boolean clearQqToken(Context context)
    {
        // Removes the token, expiry, refresh token, openid and openkey together.
        SharedPreferences sp = context.getSharedPreferences(QQ_STORE, Context.MODE_APPEND);
        return sp.edit().clear().commit();
    }
    
    public static boolean clearFacebookToken(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(FACEBOOK_STORE, Context.MODE_APPEND);
        return sp.edit().clear().commit();
    }
    
    /**
     * Writes only the uid, in its own commit, without touching the Sina token fields.
     */
    public static boolean saveSinaUid(Context context, String uid)
    {
        SharedPreferences sp = context.getSharedPreferences(SINA_STORE, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(UID_KEY, uid);
        return editor.commit();
    }
    
    public static boolean saveSinaName(Context context, String name)
    {
        SharedPreferences sp = context.getSharedPreferences(SINA_STORE, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(NAME_KEY, name);
        return editor.commit();
    }
    
    /**
     * Returns "" when no uid has been saved or after clearSinaToken.
     */
    public static String loadSinaUid(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(SINA_STORE, Context.MODE_APPEND);
        return sp.getString(UID_KEY, "");
    }
    
    public static String loadSinaName(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(SINA_STORE, Context.MODE_APPEND);
        return sp.getString(NAME_KEY, "");
    }

}

package com.bridefen.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridefen.android.api.ApiClient;
import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.models.User;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.util.UserStorage;

/**
 * The app's settings for talking to the content server (set from the config strings by initConfig)
 * and the stored user. init is another name of initConfig; load and getUser of loadUser.
 */
public class AppConfig {

	/** The x-bridefen-agent header: client type and version, e.g. "android_phone/1.0.0". */
	public static String AGENT = null;
	/** The x-bridefen-refers header: the market's root channel code. */
	public static String REFERS = "";
	/** The x-bridefen-mcp header: the client type. */
	public static String MCP = "";
	public static String LANG = "";
	public static String APP_CODE = "";
	/** Connect and read timeout of every request, in ms. */
	public static int TIMEOUT = 20000;
	public static String HTTP_PREFIX = "";

	private static final String PREFS = "userinfo";

	public static void initConfig(Context context, String httpPrefix, String appCode, String channelCode,
			String lang, String clientType, String versionNum, int channelLevel) {
		HTTP_PREFIX = httpPrefix;
		APP_CODE = appCode;
		LANG = lang;
		REFERS = channelCode;
		MCP = clientType;
		AGENT = clientType + "/" + versionNum;
		ApiClient.baseUrl = httpPrefix + "api";
	}

	public static void init(Context context, String httpPrefix, String appCode, String channelCode,
			String lang, String clientType, String versionNum, int channelLevel) {
		initConfig(context, httpPrefix, appCode, channelCode, lang, clientType, versionNum, channelLevel);
	}

	/** Sets the config from the app's config strings unless a screen or service has done so. */
	public static void ensureInit(Context context) {
		if (AGENT == null) {
			initConfig(context, context.getString(R.string.http_prefix), context.getString(R.string.app_code),
					context.getString(R.string.channel_code), context.getString(R.string.lang),
					context.getString(R.string.Client_Type), context.getString(R.string.Version_Num),
					Integer.parseInt(context.getString(R.string.channel_level)));
		}
	}

	/** The stored user; never null, a field never saved is null. */
	public static User loadUser(Context context) {
		User user = UserStorage.loadUser(context);
		SharedPreferences p = context.getSharedPreferences(PREFS, 0);
		user.setUid(p.getString("uid", null));
		user.setName(p.getString("name", null));
		user.setAccountId(p.getString("accountId", null));
		user.setToken(p.getString("token", null));
		user.setKey(p.getString("key", null));
		user.setOpenId(p.getString("openId", null));
		user.setOpenType(p.getString("openType", null));
		user.setNickname(p.getString("nickname", null));
		user.setPhone(p.getString("phone", null));
		user.setEmail(p.getString("email", null));
		user.setScore(p.getInt("score", 0));
		return user;
	}

	public static User load(Context context) {
		return loadUser(context);
	}

	public static User getUser(Context context) {
		return loadUser(context);
	}

	public static void saveUser(Context context, User user) {
		UserStorage.saveUser(context, user);
		context.getSharedPreferences(PREFS, 0).edit().putString("uid", user.getUid())
				.putString("name", user.getName()).putString("accountId", user.getAccountId())
				.putString("token", user.getToken()).putString("key", user.getKey())
				.putString("openId", user.getOpenId()).putString("openType", user.getOpenType())
				.putString("nickname", user.getNickname()).putString("phone", user.getPhone())
				.putString("email", user.getEmail()).putInt("score", user.getScore()).commit();
	}

	public static void clearUser(Context context) {
		context.getSharedPreferences(PREFS, 0).edit().clear().commit();
	}

	/** The paper reader's data folder (news archives); no trailing separator. */
	public static String getDataDir(Context context) {
		return StoragePaths.ROOT_DIR + "vcpaper";
	}

	/** The paper reader's image folder; no trailing separator. */
	public static String getImageDir(Context context) {
		return getDataDir(context) + "/image";
	}

	/** The folder of the news list images; no trailing separator. */
	public static String getStorageDir(Context context) {
		return getDataDir(context) + "/news";
	}
}

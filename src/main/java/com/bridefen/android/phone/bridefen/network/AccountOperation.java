/*
 * Runs the account actions: login in its several forms, registration, account switching, password
 * change, third-party binding and logout. Each action calls ApiClient, merges profile fields from
 * the user saved through AppConfig into the returned User, saves it, and sets it as
 * MyApplication.currentUser; some actions also set the static AppSession fields. Every public
 * action returns an int code: 200 on success, 1 when an HttpException's message is "No Signal", 2
 * on ApiException, a VcException's own error code, and otherwise -1. Passwords are sent and stored
 * as the hex MD5 string from hashMd5. logoutCurrentUser clears state and then calls logon, so
 * which login branch runs depends on what logout left in the saved user.
 */
package com.bridefen.android.phone.bridefen.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bridefen.android.AppConfig;
import com.bridefen.android.api.ApiClient;
import com.bridefen.android.api.AppSession;
import com.bridefen.android.error.ApiException;
import com.bridefen.android.error.HttpException;
import com.bridefen.android.error.VcException;
import com.bridefen.android.models.User;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

import java.security.MessageDigest;

/**
 * 账号管理的单例类
 * 
 */
public class AccountOperation {

	/**
	 * Name of the SharedPreferences file where logon's create-user branch records the new uid
	 * under the key "uid".
	 */
	private final static String PRE_UID_PREFS = "pre_uid";
	/**
	 * Holder idiom: ClientHolder is initialised by the JVM on the first getInstance call, which
	 * creates the single shared instance then.
	 */
	private static class ClientHolder {
		static AccountOperation client = new AccountOperation();
	}

	AccountOperation() {
	}

	public static AccountOperation getInstance() {
		return ClientHolder.client;
	}
	
	/**
	 * 登录
	 * 
	 * @param accountInfoStr
	 * @return 200成功，1无网络，2接口错误，其他为错误码
	 */
	public int logon(final Context context, User accountInfoStr) {
		// Stays -1 when the API returns a null user, or when an HttpException carries any message
		// other than "No Signal".
		int code = -1;
		ApiClient apiClient = ApiClient.forContext(context);
		User user;
		try {
			// Branch order decides the login kind: a non-empty name means password login;
			// otherwise a uid plus an openId means third-party login; a uid alone means guest
			// login; a null argument or an empty uid creates a new user.
			if (accountInfoStr != null
					&& null != accountInfoStr.getName()
					&& !accountInfoStr.getName().equals("")) {// 名字密码登录
				
				User userSaved = AppConfig.loadUser(MyApplication.appContext);
				// The password goes to the API exactly as held on the User, with no hashMd5 here;
				// switchAccount saves the user with the hashed form.
				user = apiClient.login(accountInfoStr.getName(),   accountInfoStr.getPassword() );
				// The saved third-party identity and username replace whatever the server response
				// holds for these fields.
				user.setOpenId(userSaved.getOpenId());
				user.setNickname(userSaved.getNickname());
				user.setOpenType(userSaved.getOpenType());
				user.setUsername(userSaved.getUsername());
			} else if (accountInfoStr != null
					&& null != accountInfoStr.getUid()
					&& accountInfoStr.getUid().length() > 0
					&& null != accountInfoStr.getOpenId() && accountInfoStr.getOpenId().length()>0) {// 第三方登录
				User userSaved = AppConfig.loadUser(MyApplication.appContext);
				user = apiClient.thirdPartyLogin(accountInfoStr.getOpenId(),
						accountInfoStr.getOpenType());
				user.setOpenId(userSaved.getOpenId());
				user.setNickname(userSaved.getNickname());
				user.setOpenType(userSaved.getOpenType());
				user.setUsername(userSaved.getUsername());
			} else if (accountInfoStr != null
					&& null != accountInfoStr.getUid()
					&& accountInfoStr.getUid().length() > 0) {// 游客log
				user = apiClient.guestLogin();
				// Guest users get a username equal to their uid; logoutCurrentUser relies on this
				// equality to recognise a guest.
				user.setUsername(user.getUid());
				AppConfig.saveUser(context, user);
			} else {
				user = apiClient.createUser();
				user.setUsername(user.getUid());
				AppConfig.saveUser(context, user);
				// Mode 0 is private. commit writes synchronously, so the uid is on disk before
				// logon returns.
				SharedPreferences set = context.getSharedPreferences(
						PRE_UID_PREFS, 0);
				SharedPreferences.Editor editable = set.edit();
				editable.putString("uid", user.getUid());
				editable.commit();
			}
			if (null != user) {
				code = 200;
				MyApplication.currentUser = user;
			}
		} catch (HttpException e) {
			Log.e("AccountOperation_logon", e.getLocalizedMessage());
			// The match ignores case; other HTTP failures keep -1.
			if ("No Signal".equalsIgnoreCase(e.getMessage()))
				code = 1;
		} catch (ApiException ex) {
			Log.e("AccountOperation_logon", ex.getLocalizedMessage());
			code = 2;
		} catch (VcException e) {
			code = e.getErrorCode();
		}

		return code;
	}

	/**
	 * 使用用户名密码登录
	 * 
	 * @param accountName
	 * @param password
	 * @return 200成功，1无网络，2接口错误，其他为错误码
	 */
	public int loginWithPassword(final Context context, String accountName,
			String password) {
		// Delegates to switchAccount, which trims and hashes the password there.
		return switchAccount(context, accountName, password);
	}

	/**
	 * 用户名密码注册
	 * 
	 * @param accountName
	 * @param password
	 * @param confirmPassword
	 * @return 200成功，1无网络，2接口错误，其他为错误码
	 */
	public int registerAccount(final Context context, String accountName,
			String password, String confirmPassword) {
		int code = -1;
		ApiClient apiClient = ApiClient.forContext(context);
		try {
			// Only the password is hashed for the call; confirmPassword is passed as given.
			User user = apiClient.register(accountName,
					hashMd5(password), confirmPassword);
			if (null != user) {
				code = 200;
				user.setPassword(hashMd5(password));
				// The server's uid becomes the saved profile's accountId, while the saved profile
				// keeps its own uid and other fields.
				User saveuser = AppConfig.loadUser(context);
				saveuser.setAccountId(user.getUid());
				saveuser.setName(user.getName());
				saveuser.setPassword(user.getPassword());
				AppConfig.saveUser(context, saveuser);
				MyApplication.currentUser = saveuser;
				// The password is cleared only after saveUser has run. currentUser and saveuser
				// are the same object, so the in-memory user loses it.
				MyApplication.currentUser.setPassword(null);
			}
		} catch (HttpException e) {
			Log.e("AccountOperation_Register_namepwd", e.getLocalizedMessage());
			if ("No Signal".equalsIgnoreCase(e.getMessage()))
				code = 1;
		} catch (ApiException ex) {
			Log.e("AccountOperation_Register_namepwd",
					ex.getLocalizedMessage());
			code = 2;
		} catch (VcException e) {
			code = e.getErrorCode();
		}
		return code;
	}

	/**
	 * 用户名密码切换帐号
	 * 
	 * @param accountName
	 * @param password
	 * @return 200成功，1无网络，2接口错误，其他为错误码
	 */
	public int switchAccount(final Context context, String accountName,
			String password) {
		int code = -1;
		ApiClient apiClient = ApiClient.forContext(context);
		try {
			User userSaved = AppConfig.loadUser(context);
			// Both arguments must be non-null; a null throws before the try's catch clauses can
			// map it to a code.
			String pwdStr = hashMd5(password.toString().trim());
			User user = apiClient.switchLogin(accountName.toString().trim(),
					pwdStr);
			// The session fields come from the server response. currentUser is set before the
			// setters below, but it is the same object, so they still apply to it.
			AppSession.token = user.getUid();
			AppSession.userId = user.getName();
			MyApplication.currentUser = user;
			// The saved password is the hash, so a later logon password branch sends the hash.
			user.setPassword(pwdStr);
			user.setUsername(userSaved.getUsername());
			user.setOpenId(userSaved.getOpenId());
			user.setNickname(userSaved.getNickname());
			user.setOpenType(userSaved.getOpenType());
			AppConfig.saveUser(context, user);
			code = 200;
		} catch (HttpException e) {
			Log.e("AccountOperation_Switch", e.getLocalizedMessage());
			if ("No Signal".equalsIgnoreCase(e.getMessage()))
				code = 1;
		} catch (ApiException ex) {
			Log.e("AccountOperation_Switch", ex.getLocalizedMessage());
			code = 2;
		} catch (VcException e) {
			code = e.getErrorCode();
		}

		return code;
	}

	/**
	 * 修改密码
	 * 
	 * @param oldPassword
	 * @param newPassword
	 * @return 200成功，1无网络，2接口错误，其他为错误码
	 */
	public int changePassword(final Context context, String oldPassword,
			String newPassword) {
		int code = -1;
		ApiClient apiClient = ApiClient.forContext(context);
		// Both passwords are trimmed and hashed before the call, e.g. " abc " and "abc" give the
		// same digest.
		String oldPwd = hashMd5(oldPassword.toString().trim());
		String newPwd = hashMd5(newPassword.toString().trim());
		Log.e("AccountOperation_pwd_old", "token present: " + (AppSession.token != null));
		// Loaded before the try, but changed and saved only after changePassword returns without
		// throwing.
		User user = AppConfig.loadUser(context);
		try {
			apiClient.changePassword(oldPwd, newPwd);
			user.setPassword(newPwd);
			AppConfig.saveUser(context, user);
			MyApplication.currentUser = user;
			MyApplication.currentUser.setPassword(null);
			code = 200;
		} catch (HttpException e) {
			Log.e("AccountOperation_Switch", e.getLocalizedMessage());
			if ("No Signal".equalsIgnoreCase(e.getMessage()))
				code = 1;
		} catch (ApiException ex) {
			Log.e("AccountOperation_Switch", ex.getLocalizedMessage());
			code = 2;
		} catch (VcException e) {
			code = e.getErrorCode();
		}

		return code;
	}

	/**
	 * 第三方绑定
	 * 
	 * @return 200成功，1无网络，2接口错误，其他为错误码
	 */
	public int bindThirdParty(final Context context, String openId,
			String userId, String openType) {
		int code = -1;
		ApiClient apiClient = ApiClient.forContext(context);
		User userSaved = AppConfig.loadUser(context);
		try {
			User user = apiClient.bind(openId, userId, openType);
			user.setUsername(userSaved.getUsername());
			// openId, nickname (taken from the userId argument) and openType come from the
			// arguments, not from the server response.
			user.setOpenId(openId);
			user.setNickname(userId);
			user.setOpenType(openType);
			user.setAccountId(user.getUid());
			AppConfig.saveUser(context, user);
			MyApplication.currentUser = user;
			MyApplication.currentUser.setPassword(null);
			code = 200;
		} catch (HttpException e) {
			Log.e("AccountOperation_thridBind", e.getLocalizedMessage());
			if ("No Signal".equalsIgnoreCase(e.getMessage()))
				code = 1;
		} catch (ApiException ex) {
			Log.e("AccountOperation_thridBind", ex.getLocalizedMessage());
			code = 2;
		} catch (VcException e) {
			code = e.getErrorCode();
		}

		return code;
	}

	/**
	 * 第三方登录
	 * 
	 * @return 200成功，1无网络，2接口错误，其他为错误码
	 */
	public int thirdPartyLogin(final Context context, String openId,
			String openType) {
		int code = -1;
		ApiClient apiClient = ApiClient.forContext(context);
		try {
			User user = apiClient.thirdPartyLogin(openId, openType);
			User userSaved = AppConfig.loadUser(context);
			// Only the username is carried over from the saved profile; all other fields stay as
			// the server returned them.
			user.setUsername(userSaved.getUsername());
			AppConfig.saveUser(context, user);
			MyApplication.currentUser = user;
			MyApplication.currentUser.setPassword(null);
			code = 200;
		} catch (HttpException e) {
			Log.e("AccountOperation_thirdLogin", e.getLocalizedMessage());
			if ("No Signal".equalsIgnoreCase(e.getMessage()))
				code = 1;
		} catch (ApiException ex) {
			Log.e("AccountOperation_thirdLogin", ex.getLocalizedMessage());
			code = 2;
		} catch (VcException e) {
			code = e.getErrorCode();
		}

		return code;
	}

	/**
	 * 注销当前帐号
	 * 
	 * @return 重新登录的结果码
	 */
	public int logoutCurrentUser() {
		int logoutCode = -1;
		User user = AppConfig.loadUser(MyApplication.appContext);
		// A guest is recognised by username equal to uid. For a guest, the saved user is cleared
		// and null is passed to logon, which takes the create-user branch.
		if (null != user && null != user.getUsername()
				&& user.getUsername().equals(user.getUid())) {// 登出游客
			AppConfig.clearUser(MyApplication.appContext);
			user = null;
		} else {
			// For a non-guest, name, uid and openId are cleared, so logon again falls through to
			// the create-user branch.
			user.setName(null);
			user.setPassword(null);
			user.setUid(null);
			user.setToken(null);
			// The Setting tab counts a user with a phone or an e-mail as logged in.
			user.setPhone(null);
			user.setEmail(null);
			
			//set score 0
			user.setScore(0);
			
			//clear third-party info
			user.setOpenId(null);
			user.setNickname(null);
			user.setOpenType(null);
			
			// The profile keeps the username as its accountId.
			user.setAccountId(user.getUsername());
			AppConfig.saveUser(MyApplication.appContext, user);
		}
		// Session values are cleared before re-login so the previous session's values are not
		// present while logon runs.
		AppSession.lastKey = null;
		AppSession.token = null;
		AppSession.userId = null;
		AppSession.lastState = null;
		logoutCode = logon(MyApplication.appContext, user);// 使用登出游客登录
		// On 200, logon has already made the re-logged-in user MyApplication.currentUser.
		return logoutCode;
	}

	/**
	 * 用md5算法加密
	 * 
	 * @param pwd
	 * @return 十六进制摘要
	 */
	public String hashMd5(String pwd) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(pwd.getBytes("UTF-8"));
		} catch (Exception e) {
		}
		// Each byte is masked with 0xFF to 0..255, and single hex digits get a leading zero. For
		// example, byte 0x0A gives "a", padded to "0a". The 16-byte digest therefore becomes 32
		// lowercase hex characters.
		byte[] bts = md.digest();
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < bts.length; i++) {
			if (Integer.toHexString(0xFF & bts[i]).length() == 1) {
				buf.append("0").append(Integer.toHexString(0xFF & bts[i]));
			} else {
				buf.append(Integer.toHexString(0xFF & bts[i]));
			}
		}
		return buf.toString();
	}

}

/*
 * Carries the user's account data and the server's boot-screen messages as one serializable bean.
 * Several accessors are aliases over a single field, so writing through any alias changes what the
 * others return. For example, setUserName("a") makes getName, getLoginName and getAccount all
 * return "a". The three nested message holders start as empty instances, so reading their content
 * needs no null check until a setter stores null.
 */
package com.bridefen.android.models;

import java.io.Serializable;

/**
 * The app's user as the server answers a login and as AppConfig stores it. uid is the device's
 * (guest) user id, name the account name (also read as userName, loginName and account),
 * username the name kept on the device, userId the server's numeric id, key the user's AES seed
 * for content keys. A third-party login keeps openId (also otherAccount), openType (also
 * thirdPartyType) and nickname (also screenName, thirdPartyName). updateInfo, notice and userInfo
 * carry the server's messages for the boot screen.
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String name;
	private String username;
	private String password;
	private String userId;
	private String accountId;
	private String token;
	private String key;
	private String openId;
	private String openType;
	private String nickname;
	private String phone;
	private String email;
	/**
	 * Defaults to 0 for a user whose score was never set.
	 */
	private int score;
	/**
	 * Created up front, so getUpdateInfo().getVersion() works on a fresh User and returns null.
	 * Passing null to setUpdateInfo removes that guarantee, and the same holds for notice and
	 * userInfo.
	 */
	private UpdateInfo updateInfo = new UpdateInfo();
	private Notice notice = new Notice();
	private UserInfo userInfo = new UserInfo();

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Reads the same uid field as getUid; there is no separate default value behind it.
	 */
	public String getDefaultUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Reads and writes name, the field that setName writes, so the last of setName and setUserName
	 * to run wins.
	 */
	public String getUserName() {
		return name;
	}

	public void setUserName(String userName) {
		this.name = userName;
	}

	public String getLoginName() {
		return name;
	}

	public String getAccount() {
		return name;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/**
	 * Returns openId itself, so it always matches getOpenId.
	 */
	public String getOtherAccount() {
		return openId;
	}

	public String getOpenType() {
		return openType;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

	/**
	 * Both getThirdPartyType and setThirdPartyType work on openType, so they mirror getOpenType
	 * and setOpenType exactly.
	 */
	public String getThirdPartyType() {
		return openType;
	}

	public void setThirdPartyType(String thirdPartyType) {
		this.openType = thirdPartyType;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Stores into nickname, so getNickname and getThirdPartyName both return it, and a later
	 * setNickname overwrites it.
	 */
	public void setScreenName(String screenName) {
		this.nickname = screenName;
	}

	public String getThirdPartyName() {
		return nickname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public UpdateInfo getUpdateInfo() {
		return updateInfo;
	}

	public void setUpdateInfo(UpdateInfo updateInfo) {
		this.updateInfo = updateInfo;
	}

	public Notice getNotice() {
		return notice;
	}

	public void setNotice(Notice notice) {
		this.notice = notice;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/** The newest version of the app, as "name/1.2.3". */
	public static class UpdateInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Kept as one raw string; nothing here splits the name from the version number or compares
		 * versions.
		 */
		private String version;

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}
	}

	/** A notice the boot screen shows. */
	public static class Notice implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Null until set; the bean itself never fills it.
		 */
		private String content;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}

	/** A message for the user, shown when an update is declined. */
	public static class UserInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Null until set, like every field of these nested holders.
		 */
		private String message;

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}
	}
}

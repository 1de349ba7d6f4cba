/*
 * Integer codes that NetServiceHandler switches on as Message.what, to route each network result
 * to its screen, plus a small holder pairing a code with a payload and an enabled flag. Case
 * labels in a switch must be distinct, so the codes it handles cannot share a value. The holder's
 * constructor takes any Object as payload, but setPayload only takes a Map.
 */
package com.bridefen.android.phone.bridefen.network;

import java.util.Map;

public class NetMessage {// 分别被网络连接、登陆、下载、文章及菜单信息
	public static final int MSG_CODE_1 = 1;
	public static final int MSG_CODE_2 = 2;
	/**
	 * Routed by the tag of the ServiceRequest that carries the comments.
	 */
	public static final int MSG_LOAD_COMMENTS = 8;// a book's comments
	/**
	 * The handler reports the count from the request's ScoreRecord payload as the result.
	 */
	public static final int MSG_SUBMIT_COMMENT = 81;// a comment with its score
	public static final int MSG_BRIDEFEN_ACTIVITY = 3;
	public static final int MSG_ACCOUNT_ACTIVITY = 300;
	public static final int MSG_CODE_30 = 30;
	public static final int MSG_CODE_31 = 31;
	public static final int MSG_CODE_32 = 32;
	public static final int MSG_CODE_33 = 33;
	public static final int MSG_CODE_34 = 34;
	public static final int MSG_CODE_35 = 35;
	public static final int MSG_CODE_36 = 36;
	public static final int MSG_LOGIN_ACTIVITY = 4;
	public static final String USER_LOGIN_USER_NAME = "USER_LOGIN_USER_NAME";
	public static final int MSG_CHANGE_PASSWORD = 41;
	public static final int MSG_MARKET_CUSTOM = 6;// 获取定购页面订阅信息
	public static final int MSG_PREFECTURE_MARKET = 61;// 获取专区
	public static final int MSG_CUSTOM_ACTIVITY = 62;// 获取定订订阅
	public static final int MSG_RECOMMEND_ACTIVITY = 63;// 获取定订订阅
	public static final int MSG_LOAD_CHANNEL_BOOKS = 7;
	public static final int MSG_REGISTER_ACTIVITY = 20;
	/**
	 * The handler delivers this result to LoginActivity.
	 */
	public static final int MSG_BIND_THIRD_PARTY = 21;
	public static final int MSG_PREFECTURE_LIST = 71;// 获取专区列表
	public static final int MSG_SEARCH_ALL = 72;// 查找全部专区频道
	public static final int MSG_SEARCH_CONDITION = 73;// 按条件搜索
	public static final int MSG_SEARCH_PREFECTURE = 74;// 专区
	public static final int MSG_LOAD_CHANNEL_CONTENTS = 75;

	/**
	 * Public, so it can be read or changed without the accessors.
	 */
	public boolean enabled = true;
	private int what;
	private Object payload;

	public NetMessage(int what, Object payload) {
		this.what = what;
		this.payload = payload;
	}

	public Object getPayload() {
		return payload;
	}

	public void setPayload(Map payload) {
		this.payload = payload;
	}

	public int getWhat() {
		return what;
	}

	public void setWhat(int what) {
		this.what = what;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}

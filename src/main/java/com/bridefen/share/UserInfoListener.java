/*
 * Handles the reply to WeiboShare.requestUserInfo: the share's parseResponseError checks it, the
 * screen_name field is saved through TokenStore and passed to the ShareListener as the success
 * value, and server or request errors reach the listener as failures.
 */
package com.bridefen.share;

import android.text.TextUtils;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 分享用户信息的监听器.
 */
class UserInfoListener implements RequestListener {
	/**
	 * 分享对象.
	 */
	final WeiboShare share;

	/**
	 * ShareListener.
	 */
	private final ShareListener listener;

	/**
	 * 上一次分享时的环境.
	 * 
	 * @param share
	 *            上一次分享的对象
	 * @param listener
	 *            分享的监听器
	 */
	UserInfoListener(final WeiboShare share, final ShareListener listener) {
		this.share = share;
		this.listener = listener;
	}

	@Override
	public void onComplete(final String response) {
		try {
			String error = share.parseResponseError(response);
			// An empty response gives a null error, so neither branch runs and the listener is not
			// called; a non-empty non-JSON reply also gives null, and error.equals then throws
			// into the outer catch.
			if (!TextUtils.isEmpty(response) || !TextUtils.isEmpty(error)) {
				if (error.equals(ShareAbstract.STATUS_OK)) {
					try {
						JSONObject obj = new JSONObject(response);
						String name = obj.getString("screen_name");
						TokenStore.saveSinaName(share.context, name);
						listener.onSuccess(name);
					} catch (JSONException e) {
						// A reply without screen_name is only printed, with no listener call.
						e.printStackTrace();
					}
				} else {
					listener.onFailure(new Exception(error));
				}
			}
		} catch (Exception e) {
			listener.onFailure(e);
			e.printStackTrace();
		}
	}

	@Override
	public void onError(final WeiboException e) {
		// The listener gets the raw exception first and, when its message parses, a second failure
		// with the parsed text.
		listener.onFailure(e);
		String error = share.parseResponseError(e.getMessage());

		if (!TextUtils.isEmpty(error)) {
			listener.onFailure(new Exception(error));
		} else {
			e.printStackTrace();
		}
	}

	@Override
	public void onIOException(final IOException e) {
		// IO failures are printed and reported to the listener.
		listener.onFailure(e);
		e.printStackTrace();
	}
}

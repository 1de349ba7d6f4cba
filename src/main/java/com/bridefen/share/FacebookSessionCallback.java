/*
 * Forwards every session status change to handleSessionState on the WeChatShare it was built with,
 * adding no logic of its own.
 */
package com.bridefen.share;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookSessionCallback implements Session.StatusCallback {

	private final WeChatShare weChatShare;

	FacebookSessionCallback(WeChatShare weChatShare) {
		this.weChatShare = weChatShare;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		this.weChatShare.handleSessionState(session, state, exception);
	}
}

/*
 * Publishes text on its own thread: run() calls TAPI add with the sharer's oauthClient and the
 * description, then passes the raw response and the listener to handleResult. Any exception goes
 * to onFailure, and a failure toast is posted.
 */
package com.bridefen.share;

import com.tencent.weibo.api.TAPI;

class QqPublishStatusThread extends Thread {

	final QqWeiboShare weiboShare;
	private final String desc;
	private final ShareListener listener;

	/**
	 * @param desc
	 *            The content to be published.
	 */
	QqPublishStatusThread(QqWeiboShare weiboShare, String desc,
			final ShareListener listener) {
		this.weiboShare = weiboShare;
		this.desc = desc;
		this.listener = listener;
	}

	@Override
	public void run() {
		TAPI tAPI = new TAPI("2.a");
		try {
			String response = tAPI.add(weiboShare.oauthClient,
					"json", desc,
					"192.168.0.1");
			weiboShare.handleResult(response, listener);
		} catch (Exception e) {
			listener.onFailure(e);
			QqWeiboShare.mainHandler.post(new ToastRunnable(weiboShare, ResourceIds.SHARE_FAILED));
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike, so each run closes its client connection.
			tAPI.shutdownConnection();
		}
	}

}

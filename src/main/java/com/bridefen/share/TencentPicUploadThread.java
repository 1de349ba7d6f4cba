/*
 * Worker thread that uploads one picture with text through a Tencent TAPI client using the share's
 * oauthClient, then hands the raw reply and the listener to the share's handleResult. Any
 * exception is reported as a failure and shown as a toast, and the connection is shut down in
 * every case.
 */
package com.bridefen.share;

import com.tencent.weibo.api.TAPI;

/**
 * @description 用于腾讯微博的上传图片
 */
class TencentPicUploadThread extends Thread {
    /**
     * 对象.
     */
    final QqWeiboShare share;
    /**
     * 分享的内容.
     */
	private final String content;
	/**
	 * 图片的路径.
	 */
	private final String picturePath;
	/**
	 * 监听.
	 */
	private final ShareListener listener;

	/**
	 * 构造.
	 * @param content 内容
	 * @param picturePath 图片路径
	 * @param listener 监听
	 */
	TencentPicUploadThread(final QqWeiboShare share,
	        final String content, final String picturePath,
			final ShareListener listener) {
	    this.share = share;
		this.content = content;
		this.picturePath = picturePath;
		this.listener = listener;
	}

	@Override
	public void run() {
		TAPI tAPI = new TAPI("2.a");
		try {
			String ret = tAPI.addPic(share.oauthClient, "json", content,
					"192.168.0.1", picturePath);
			share.handleResult(ret, listener);
		} catch (Exception e) {
		    // The listener is called on this worker thread, not on the main thread.
		    listener.onFailure(e);
			// The toast goes through mainHandler because run executes off the UI thread.
			QqWeiboShare.mainHandler.post(new ToastRunnable(share, ResourceIds.unknownError));
			e.printStackTrace();
		} finally {
			tAPI.shutdownConnection();
		}
	}
}

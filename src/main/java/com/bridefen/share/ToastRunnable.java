/*
 * Shows one short Toast with the share's context; instances are posted to the share's mainHandler,
 * so run executes on that handler's thread.
 */
package com.bridefen.share;

import android.widget.Toast;

/**
 * @description 用于在UI线程上显示Toast.
 */
public class ToastRunnable implements Runnable {
	/**
	 * 分享.
	 */
	final ShareAbstract share;
	/**
	 * 显示的内容.
	 */
	private String message;

	/**
	 * 指定内容.
	 * 
	 * @param resId
	 *            内容的资源编号
	 */
	public ToastRunnable(final ShareAbstract share, final int resId) {
		this.share = share;
		// The resource string is resolved here, on the constructing thread, not when run executes.
		message = share.context.getString(resId);
	}

	/**
	 * 指定内容.
	 * 
	 * @param message
	 *            message要显示的信息
	 */
	public ToastRunnable(final ShareAbstract share, final String message) {
		this.share = share;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(share.context, message, Toast.LENGTH_SHORT).show();
	}
}

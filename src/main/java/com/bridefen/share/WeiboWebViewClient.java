/*
 * Watches an authorization page for the share's redirect URI: when a page starts loading at an
 * address beginning with getRedirectUri(), loading stops and the URL is handed to
 * share.handleRedirectUrl. Other page events go to the share's optional ShareWebCallback, and SSL
 * errors cancel the load.
 */
package com.bridefen.share;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * @description 微博webview的客户端
 */
class WeiboWebViewClient extends WebViewClient {
	/**
	 * share.
	 */
	final ShareAbstract share;

	/**
	 * 上一个地址.
	 */
	private String preUrl = "";

	/**
	 * 设置share.
	 * 
	 * @param share
	 *            {@link ShareAbstract}
	 */
	WeiboWebViewClient(final ShareAbstract share) {
		this.share = share;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// Only the address before its query and fragment is logged: they carry the tokens.
		Log.d("ShareAbstract", "Redirect URL: " + url.split("[?#]")[0]);

		boolean ret = true;
		// 判断是否为触屏版的地址
		if (url.contains("touch")) {
			// Addresses containing "touch" are left to the WebView by returning false; any other
			// address is loaded explicitly into the same view before the base class decides the
			// return value.
			ret = false;
		} else {
			view.loadUrl(url);
			ret = super.shouldOverrideUrlLoading(view, url);
		}
		return ret;
	}

	@Override
	public void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (share.listener != null) {
			share.listener.onLoadError();
		}
	}

	@Override
	public void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		Log.d("ShareAbstract", "onPageStarted URL: " + url.split("[?#]")[0]);
		super.onPageStarted(view, url, favicon);

		// A handled redirect skips onLoadStart, so the callback never sees a start for the
		// callback page.
		boolean needNotify = true;
		// 新的回调地址：停止加载并处理
		synchronized (preUrl) {
			// preUrl keeps the last handled redirect, so the same URL reported again is not parsed
			// and saved twice, while a different redirect URL is still handled.
			if (!preUrl.equals(url) && url.startsWith(share.getRedirectUri())) {
				needNotify = false;
				view.stopLoading();
				preUrl = url;
				share.handleRedirectUrl(preUrl);
			}
		}

		if (share.listener != null && needNotify) {
			share.listener.onLoadStart();
		}
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		Log.d("ShareAbstract", "onPageFinished URL: " + url.split("[?#]")[0]);
		super.onPageFinished(view, url);
		// 结束
		if (share.listener != null) {
			share.listener.onLoadFinish();
		}
	}

	@Override
	public void onReceivedSslError(final WebView view,
			final SslErrorHandler handler, final SslError error) {
		// The load is cancelled on every SSL error, so the page never proceeds.
		handler.cancel();
	}
}

/*
 * Decides what happens when a link is tapped in the WebView of a TextLayoutItem. Tel links are
 * stopped, http links are loaded into the stored webView, and mailto links go to a VIEW intent
 * started from the stored context.
 */
package com.bridefen.android.reader.layout;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TextLayoutItemWebViewClient extends WebViewClient {
	final TextLayoutItem owner;
	private final WebView webView;
	private final Context context;

	TextLayoutItemWebViewClient(TextLayoutItem owner, WebView webView,
			Context context) {
		this.owner = owner;
		this.webView = webView;
		this.context = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.v("TextLayoutItem", url);
		if (url != null && url.startsWith("tel:")) {
			view.stopLoading();
		} else if (url != null && url.toLowerCase().startsWith("http://")) {
			this.webView.loadUrl(url);
		} else if (url != null && url.startsWith("mailto:")) {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			try {
				this.context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.w("TextLayoutItem", "No activity to handle " + url, e);
			}
			view.stopLoading();
		}
		// Because true is always returned, the WebView never loads a URL on its own; only the http
		// branch loads anything.
		return true;
	}
}

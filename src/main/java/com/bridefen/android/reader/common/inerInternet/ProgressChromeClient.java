/*
 * Mirrors page-load progress onto the shared progress bar and removes the bar from the layout when
 * a load reaches 100, leaving the WebViewClient to show it again for the next link.
 */
package com.bridefen.android.reader.common.inerInternet;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class ProgressChromeClient extends WebChromeClient {
	final PopupInternetActivity activity;
	private final ProgressBar progressBar;

	ProgressChromeClient(PopupInternetActivity activity, ProgressBar progressBar) {
		this.activity = activity;
		this.progressBar = progressBar;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		progressBar.setProgress(newProgress);
		if (newProgress == 100) {
			progressBar.setVisibility(View.GONE);
		}
	}
}

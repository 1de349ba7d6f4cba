/*
 * Decides what happens when a link is tapped in a WebView belonging to a NewsContentTask. Video
 * links open the player activity. Http links are reloaded through the task's owner's webView.
 * Mailto links go to a VIEW intent. Tel links are stopped.
 */
package com.bridefen.android.reader.layout;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridefen.android.vcpaper.PaperVideoPlayerActivity;

class NewsContentWebViewClient extends WebViewClient {
	final NewsContentTask owner;

	NewsContentWebViewClient(NewsContentTask owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.v("TextLayoutItem", url);
		// Tel links are stopped outright; no dialer intent is sent.
		if (url != null && url.startsWith("tel:")) {
			view.stopLoading();
		} else if (url.toLowerCase().endsWith(".mp4")
				|| url.toLowerCase().endsWith(".3gp")
				|| url.toLowerCase().endsWith(".flv")) {
			Uri uriPath = Uri.parse(url);
			// Links ending in .mp4, .3gp or .flv, in any letter case, start
			// PaperVideoPlayerActivity from the owner's context instead of loading in the page.
			Intent intent = new Intent(owner.owner.context,
					PaperVideoPlayerActivity.class);
			// Appending "" turns the parsed Uri back into its string form for the "fileName"
			// extra.
			intent.putExtra("fileName", uriPath + "");
			owner.owner.context.startActivity(intent); 
			
			
			view.stopLoading();
		} else if (url != null && url.toLowerCase().startsWith("http://")) {
			this.owner.owner.webView.loadUrl(url);
		} else if (url != null && url.startsWith("mailto:")) {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			try {
				this.owner.owner.context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.w("TextLayoutItem", "No activity to handle " + url, e);
			}
			view.stopLoading();
		}
		// Returning true in every branch stops the WebView from loading the URL itself, so a URL
		// that matches no branch is not loaded at all.
		return true;
	}
}

/*
 * Holds references to the views of one page, namely an image, title, author, date and count
 * labels, and a web view, so that other code can reach them through getters and setters. It looks
 * nothing up itself, and each field stays null until its setter is called.
 */
package com.bridefen.android.vcpaper;

import android.webkit.WebView;
import android.widget.TextView;

import com.bridefen.android.reader.mainfile.ImageView;

public class PageViews {

	
	 /**
	  * Uses the reader's own ImageView type rather than the android.widget one.
	  */
	 private ImageView imageView;
	 private TextView titleView;
	
	 private TextView authorView;
	 private TextView dateView;
	 private TextView countView;
	 private WebView webView;
	public ImageView getImageView() {
		return imageView;
	}
	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
	public TextView getTitleView() {
		return titleView;
	}
	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}
	
	public TextView getAuthorView() {
		return authorView;
	}
	public void setAuthorView(TextView authorView) {
		this.authorView = authorView;
	}
	
	public TextView getDateView() {
		return dateView;
	}
	public void setDateView(TextView dateView) {
		this.dateView = dateView;
	}
	
	public TextView getCountView() {
		return countView;
	}
	public void setCountView(TextView countView) {
		this.countView = countView;
	}
	
	public WebView getWebView() {
		return webView;
	}
	public void setWebView(WebView webView) {
		this.webView = webView;
	}
	
	
	
}

/*
 * Plain holder of the four strings taken from a trade command's parameters; nothing is validated
 * or defaulted here, so each is null until set.
 */
package com.bridefen.android.reader.model;

/**
 * The paras of a trade cmd: the book's eb key, title, id and purchase URL.
 */
public class BookInfo {
	private String eb;
	private String title;
	private String mid;
	private String url;

	public String getEb() {
		return eb;
	}
	public void setEb(String eb) {
		this.eb = eb;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}

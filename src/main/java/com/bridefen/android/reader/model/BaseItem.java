/*
 * Plain holder of a height, ad info and text; it does not extend Bounds, so this height stands
 * alone.
 */
package com.bridefen.android.reader.model;

/**
 * The base of an item laid out on a page: its height, its ad info and its text.
 */
public class BaseItem {
	private int height;
	private AdInfo adInfo;
	private String text;

	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public AdInfo getAdInfo() {
		return adInfo;
	}
	public void setAdInfo(AdInfo adInfo) {
		this.adInfo = adInfo;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
}

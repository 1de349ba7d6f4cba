/*
 * A background image: inherited bounds, an image path and ad info.
 */
package com.bridefen.android.reader.model;

/**
 * The bg_img of a page.
 */
public class BackgroundImage extends Bounds {
	private String path;
	private AdInfo adInfo;

	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public AdInfo getAdInfo() {
		return adInfo;
	}
	public void setAdInfo(AdInfo adInfo) {
		this.adInfo = adInfo;
	}
	/**
	 * An alias that returns the same ad info as getAdInfo.
	 */
	public AdInfo getSnapshot() {
		return adInfo;
	}
}

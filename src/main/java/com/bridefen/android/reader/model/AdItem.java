/*
 * An ad placeholder with its position and size inherited from Bounds, plus a key and an action
 * string; both start null.
 */
package com.bridefen.android.reader.model;

/**
 * A dynamic_ad_placeholder: the place of an ad loaded at run time. action is the img_src.
 */
public class AdItem extends Bounds {
	private String key;
	private String action;

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
}

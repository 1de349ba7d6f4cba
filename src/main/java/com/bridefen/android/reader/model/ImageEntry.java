/*
 * Holds one gallery page's state in plain fields with no checks; visible starts false, so a new
 * entry is unlisted until setVisible(true), and name and cacheKey stay null until set.
 */
package com.bridefen.android.reader.model;

/**
 * A page of the thumbnail gallery: the page label, whether it is listed, and the path of its
 * thumbnail image.
 */
public class ImageEntry {
	private String name;
	private boolean visible;
	private String cacheKey;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public String getCacheKey() {
		return cacheKey;
	}
	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}
}

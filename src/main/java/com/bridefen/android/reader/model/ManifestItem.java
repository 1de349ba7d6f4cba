/*
 * Builds a tree of manifest entries: each item holds its own attributes plus an optional list of
 * nested items, and addChild on a child nests one level deeper with no depth limit. Ids are not
 * checked for uniqueness or presence.
 */
package com.bridefen.android.reader.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of the manifest: id (the spine key), href (the page XML), media-type, title (the
 * contents title), firstpage (listed in the contents), thumbnail and type. Items nested in an
 * item are the sub-screens of its page. children stays null until the first addChild.
 */
public class ManifestItem {
	private String id;
	private String href;
	private String mediaType;
	private String title;
	/**
	 * False until set, so an item stays out of the contents unless it is marked.
	 */
	private boolean firstPage;
	private String thumbnail;
	private String type;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getHref() {
		return href;
	}
	public void setHref(String href) {
		this.href = href;
	}
	public String getMediaType() {
		return mediaType;
	}
	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public boolean isFirstPage() {
		return firstPage;
	}
	public void setFirstPage(boolean firstPage) {
		this.firstPage = firstPage;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	private List<ManifestItem> children;

	public void addChild(ManifestItem child) {
		if (children == null) {
			children = new ArrayList<ManifestItem>();
		}
		children.add(child);
	}
	/**
	 * Returns the live list, or null for an item with no children, so callers must check for null
	 * before looping.
	 */
	public List<ManifestItem> getChildren() {
		return children;
	}
}

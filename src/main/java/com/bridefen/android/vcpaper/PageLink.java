/*
 * Holds one section link: jumpToBookmark matches key against a chapter title, opens path, and uses
 * group to choose between links that share a key.
 */
package com.bridefen.android.vcpaper;

public class PageLink {
	
	private String key;
	private String path;
	private String group;
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}

}

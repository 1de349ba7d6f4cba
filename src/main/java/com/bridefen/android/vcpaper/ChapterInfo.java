/*
 * Holds one news item's id and title plus growing lists of tag and reference strings. The getters
 * return the live lists, so changes a caller makes to them show up here.
 */
package com.bridefen.android.vcpaper;

import java.util.ArrayList;
import java.util.List;

public class ChapterInfo {

	private int newsId;
	private String title;
	private List tags = new ArrayList();
	
	private List references = new ArrayList();
	
	public int getNewsId() {
		return newsId;
	}
	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List getTags() {
		return tags;
	}
	public void addTag(String tag) {
		
		tags.add(tag);
	}
	public List getReferences() {
		return references;
	}
	public void addReference(String reference) {
		references.add(reference);
	}
	
	
	
}

/*
 * Holds a title, author, publisher and cover URL as plain strings, each null until its setter
 * runs; nothing here checks or parses them.
 */
package com.bridefen.android.reader.model;

public class FileInfo {
	private String title;
	private String author;
	private String publisher;
	private String coverUrl;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getPublisher() {
		return publisher;
	}
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public String getCoverUrl() {
		return coverUrl;
	}
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	
	
}

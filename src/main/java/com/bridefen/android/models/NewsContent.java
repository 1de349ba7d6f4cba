/*
 * Holds one news item as a plain serializable bean. Every field is read and written only through
 * its own getter and setter, with no checks. Any object field may therefore be null, and id stays
 * 0 until it is set.
 */
package com.bridefen.android.models;

import java.io.Serializable;
import java.util.Date;

/** A news item of a newspaper channel (paper reader). */
public class NewsContent implements Serializable {

	/**
	 * Fixed at 1, so a serialized item can be read back as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String author;
	private String body;
	private Date date;
	private String imageUrl;
	private String url;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

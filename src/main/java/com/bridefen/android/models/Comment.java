/*
 * Holds one comment's author name, text and time, with alias getters that return the same fields.
 */
package com.bridefen.android.models;

import java.io.Serializable;
import java.util.Date;

/** A reader's comment; author = userName, date = time. */
public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String content;
	private Date time;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAuthor() {
		return userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	/**
	 * Returns the same Date object as getTime, so changing it through one changes what the other
	 * returns.
	 */
	public Date getDate() {
		return time;
	}
}

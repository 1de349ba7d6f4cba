/*
 * Holds one page of news items and its count as a serializable object.
 */
package com.bridefen.android.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A page of a news channel: the news items and their count. */
public class ChannelPage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both fields are public, so they can be written directly as well as through the setters.
	 */
	public int count;
	public List<NewsContent> items = new ArrayList<NewsContent>();

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<NewsContent> getItems() {
		return items;
	}

	public void setItems(List<NewsContent> items) {
		this.items = items;
	}
}

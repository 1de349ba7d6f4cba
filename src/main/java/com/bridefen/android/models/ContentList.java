/*
 * Holds one page of Books with its count and total, plus the channel's name and icon when the page
 * belongs to a channel.
 */
package com.bridefen.android.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of contents: the books (items, also read as contents), their count and the total; a
 * channel's contents also carry the channel's name and icon.
 */
public class ContentList implements Serializable {

	private static final long serialVersionUID = 1L;

	private int count;
	private int total;
	private List<Book> items = new ArrayList<Book>();
	/**
	 * name and icon have no setters in this class, so they stay null unless they are filled in
	 * some other way.
	 */
	private String name;
	private String icon;

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<Book> getItems() {
		return items;
	}

	/**
	 * setItems and setContents replace the same field; both take raw Lists, whose elements are not
	 * checked as Book.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	public List<Book> getContents() {
		return items;
	}

	public void setContents(List contents) {
		this.items = contents;
	}
}

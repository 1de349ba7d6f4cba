/*
 * Holds one payment choice as a serializable bean with three plain text fields and a selection
 * flag. Callers fill it through the setters and later ask whether it was chosen.
 */
package com.bridefen.android.models;

import java.io.Serializable;

/** One way to pay for a file: the payment channel, the book (package) it buys and its name. */
public class OrderItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String channelName;
	private String bookName;
	private String name;
	private boolean selected;

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Selection only goes one way: no method here clears selected once select has set it, so a
	 * fresh item is needed to start unselected.
	 */
	public void select() {
		this.selected = true;
	}

	public boolean isSelected() {
		return selected;
	}
}

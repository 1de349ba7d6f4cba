/*
 * Holds one page of a paged comment listing, with alias getters for the callers that read it under
 * other names.
 */
package com.bridefen.android.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of comments: the comments, the total on the server and the offset of the page.
 * books and list are other names of comments, totalCount of total.
 */
public class BookPage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All three getters return this one list, so a change made through any of them shows in the
	 * others.
	 */
	private List<Comment> comments = new ArrayList<Comment>();
	private int total;
	/**
	 * The offset is stored as given; nothing here checks it against total or against the page's
	 * size.
	 */
	private int offset;

	public List<Comment> getComments() {
		return comments;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	public List<Comment> getBooks() {
		return comments;
	}

	public List<Comment> getList() {
		return comments;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getTotalCount() {
		return total;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}
}

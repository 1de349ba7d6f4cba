/*
 * Carries the answer to a download request: whether payment is needed and the order items that
 * offer it.
 */
package com.bridefen.android.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The download info of a file: whether it must be paid, and the ways to pay (items). */
public class DownloadResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean paymentRequired;
	/**
	 * The count is stored separately and is not kept in step with items.size().
	 */
	private int count;
	/**
	 * Starts empty, so a result that needs no payment can still be iterated.
	 */
	private List<OrderItem> items = new ArrayList<OrderItem>();

	public boolean isPaymentRequired() {
		return paymentRequired;
	}

	public void setPaymentRequired(boolean paymentRequired) {
		this.paymentRequired = paymentRequired;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<OrderItem> getItems() {
		return items;
	}

	public void setItems(List<OrderItem> items) {
		this.items = items;
	}
}

/*
 * Describes one downloadable file of a Book as plain fields, with alias getters that read the same
 * id and fee.
 */
package com.bridefen.android.models;

import java.io.Serializable;

/** One downloadable file of a Book; fileId = id, price = fee. The size is in bytes. */
public class BookFile implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * getFileId reads this same field.
	 */
	private int id;
	private String name;
	/**
	 * getPrice reads this field, so price and fee cannot diverge.
	 */
	private float fee;
	/**
	 * An int, so a file size cannot go above Integer.MAX_VALUE bytes (about 2 GiB).
	 */
	private int size;
	private String url;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFileId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getFee() {
		return fee;
	}

	public void setFee(float fee) {
		this.fee = fee;
	}

	public float getPrice() {
		return fee;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

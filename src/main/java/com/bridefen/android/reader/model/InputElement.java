/*
 * Holds only the input's type string, which is null until setType runs and is never checked.
 */
package com.bridefen.android.reader.model;

/**
 * An input element of a page.
 */
public class InputElement {
	private String type;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}

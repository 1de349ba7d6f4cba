/*
 * Holds the body element's text, which is null until set.
 */
package com.bridefen.android.reader.model;

/**
 * The body element of a page.
 */
public class BodyElement {
	private String text;

	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
}

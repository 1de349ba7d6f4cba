/*
 * Holds a name/value string pair, both null until set; VideoElement.addParam keeps them in the
 * order they are added.
 */
package com.bridefen.android.reader.model;

/**
 * A param of a video: name and value.
 */
public class ItemProperty {
	private String name;
	private String value;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}

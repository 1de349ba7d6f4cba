/*
 * Holds a mutable key and value. Both start as empty strings and stay so until set.
 */
package com.bridefen.android.reader.layout;

public class StringPair {

	private String key = "";

	private String value = "";

	public String getKey() {

		return key;
	}

	public String getValue() {

		return value;
	}

	public void setKey(String key) {
		this.key = key;

	}

	public void setValue(String value) {
		this.value = value;
	}
}

/*
 * Plain holder for the two strings of an element's ad tag, with no checks or defaults; both are
 * null until set.
 */
package com.bridefen.android.reader.model;

/**
 * The vcad tag of an element. name is the encrypted ad id that AdFiles.decodeName reads.
 */
public class AdInfo {
	private String key;
	private String name;

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}

/*
 * Holds a phone number and a message body as plain strings, null until set; neither is checked or
 * formatted.
 */
package com.bridefen.android.reader.model;

/**
 * The paras of a call or SMS cmd: the number and the message.
 */
public class TextShareInfo {
	private String number;
	private String body;

	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
}

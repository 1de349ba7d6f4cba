package com.bridefen.android.reader.model;

/**
 * A named entry with a timestamp and a position. Both numbers default to 0 until set.
 */
public class Record {
	private String name;
	private long timestamp;
	private int position;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	
}

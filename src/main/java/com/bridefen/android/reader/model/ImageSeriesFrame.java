package com.bridefen.android.reader.model;

/**
 * An img_series_element: one frame of an image series, its source with a timestamp and a
 * position. Both numbers default to 0 until set.
 */
public class ImageSeriesFrame {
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

/*
 * Holds one frame's fields, set one at a time with no checks; its sequence is not tied to where
 * the frame sits in ImageSeries entries, which keep addEntry order.
 */
package com.bridefen.android.reader.model;

/**
 * An img_series_element: one frame of an image series, its source with an interval and a
 * sequence. Both numbers default to 0 until set.
 */
public class ImageSeriesFrame {
	private String source;
	private long interval;
	private int sequence;
	
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public long getInterval() {
		return interval;
	}
	public void setInterval(long interval) {
		this.interval = interval;
	}
	public int getSequence() {
		return sequence;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	
}

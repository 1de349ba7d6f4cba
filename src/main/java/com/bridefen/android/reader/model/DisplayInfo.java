/*
 * Holds the design page size, orientation and dmm version as parsed. Orientation and version stay
 * raw strings, so callers compare the text themselves. Width and height are 0 until set.
 */
package com.bridefen.android.reader.model;

/**
 * The design page of the dmm layout element: size in pixels, orientation ("horizontal" is
 * landscape) and the dmm version.
 */
public class DisplayInfo {
	private int width;
	private int height;
	private String orientation;
	private String version;

	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public String getOrientation() {
		return orientation;
	}
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}

/*
 * The four fields are protected, so subclasses such as ElementGroup read x and y directly in their
 * own aliases; all of them default to 0.
 */
package com.bridefen.android.reader.model;

/**
 * The position and size of an element on a page, shared by the page's element classes.
 */
public class Bounds {
	protected int x;
	protected int y;
	protected int width;
	protected int height;

	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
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
}

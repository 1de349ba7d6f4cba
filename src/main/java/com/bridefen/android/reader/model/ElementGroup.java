/*
 * An element group that owns its ordered list of group pages and takes its rectangle from Bounds.
 * Pages are appended with addPage and read through getPages, which hands back the live list, so
 * callers see and can change the stored order.
 */
package com.bridefen.android.reader.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An elements_group: groups of elements shown one at a time, switched by a tap on their tab
 * images or by a swipe (type "slip"). mode is click_select_type, orientation the slip_action.
 */
public class ElementGroup extends Bounds {
	private String type;
	private String mode;
	private String orientation;
	private String setType;
	private AdInfo adInfo;
	private String tag;
	private int offsetX;
	private int offsetY;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getOrientation() {
		return orientation;
	}
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
	public void setSetType(String setType) {
		this.setType = setType;
	}
	public AdInfo getAdInfo() {
		return adInfo;
	}
	public void setAdInfo(AdInfo adInfo) {
		this.adInfo = adInfo;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public int getOffsetX() {
		return offsetX;
	}
	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}
	public int getOffsetY() {
		return offsetY;
	}
	/**
	 * Created with the object, so getPages never returns null; the list is empty until addPage is
	 * called.
	 */
	private List<ElementGroupPage> pages = new ArrayList<ElementGroupPage>();

	public void addPage(ElementGroupPage page) {
		pages.add(page);
	}
	public List<ElementGroupPage> getPages() {
		return pages;
	}
	/**
	 * getLeft and getTop are aliases of the inherited x and y.
	 */
	public int getLeft() {
		return x;
	}
	public int getTop() {
		return y;
	}
}

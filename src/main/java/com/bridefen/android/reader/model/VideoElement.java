/*
 * Holds a video element's attributes on top of its Bounds position, plus its player options in a
 * list made with the object, so getProperties never returns null.
 */
package com.bridefen.android.reader.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A video element. action is the interrupt attribute ("pause" or "stop" the other media);
 * the params are the player options.
 */
public class VideoElement extends Bounds {
	private String action;
	private AdInfo adInfo;
	private String statsId;
	/**
	 * endAction is a plain string kept as given, null until set.
	 */
	private String endAction;

	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public AdInfo getAdInfo() {
		return adInfo;
	}
	public void setAdInfo(AdInfo adInfo) {
		this.adInfo = adInfo;
	}
	public String getStatsId() {
		return statsId;
	}
	public void setStatsId(String statsId) {
		this.statsId = statsId;
	}
	public String getEndAction() {
		return endAction;
	}
	public void setEndAction(String endAction) {
		this.endAction = endAction;
	}
	/**
	 * addParam appends in call order and keeps duplicate names; getProperties returns this live
	 * list.
	 */
	private List<ItemProperty> properties = new ArrayList<ItemProperty>();

	public void addParam(ItemProperty param) {
		properties.add(param);
	}
	public List<ItemProperty> getProperties() {
		return properties;
	}
}

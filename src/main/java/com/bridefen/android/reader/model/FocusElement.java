/*
 * A hot-spot element: a rectangle from Bounds plus a popup position, a destination string, a type,
 * a destination area and ad info. The one destination string is read through four getters, so
 * which meaning applies depends on type, which callers must check themselves.
 */
package com.bridefen.android.reader.model;

/**
 * A focus (hot spot) element. destination names the page, image, text file or URL it opens,
 * by type; sign_x/sign_y place the popup.
 */
public class FocusElement extends Bounds {
	private int signX;
	private int signY;
	private String destination;
	private String type;
	private int destinationAreaX;
	private int destinationAreaY;
	private int destinationAreaWidth;
	private int destinationAreaHeight;
	private AdInfo adInfo;

	public void setSignX(int signX) {
		this.signX = signX;
	}
	public void setSignY(int signY) {
		this.signY = signY;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setDestinationAreaX(int destinationAreaX) {
		this.destinationAreaX = destinationAreaX;
	}
	public void setDestinationAreaY(int destinationAreaY) {
		this.destinationAreaY = destinationAreaY;
	}
	public void setDestinationAreaWidth(int destinationAreaWidth) {
		this.destinationAreaWidth = destinationAreaWidth;
	}
	public void setDestinationAreaHeight(int destinationAreaHeight) {
		this.destinationAreaHeight = destinationAreaHeight;
	}
	public AdInfo getAdInfo() {
		return adInfo;
	}
	public void setAdInfo(AdInfo adInfo) {
		this.adInfo = adInfo;
	}
	/**
	 * getPath, getImagePath, getTextPath and getUrl all return the same destination string; none
	 * of them converts or checks it.
	 */
	public String getPath() {
		return destination;
	}
	public String getImagePath() {
		return destination;
	}
	public String getTextPath() {
		return destination;
	}
	public String getUrl() {
		return destination;
	}
}

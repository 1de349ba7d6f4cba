/*
 * An image element with bounds from Bounds, a source path, an animation name, a float area,
 * display options, ad info, a link, chapter info and optional focus hot spots. Focus elements are
 * added one by one through addFocus, and isScrollable decides from the float area alone whether
 * the image scrolls. Several getters are aliases that return the same fields under other names.
 */
package com.bridefen.android.reader.model;

import com.bridefen.android.vcpaper.ChapterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * An img element. The float area is the window through which a larger image scrolls;
 * imagePath is the src, animation the action_type.
 */
public class ImageElement extends Bounds {
	private String imagePath;
	/**
	 * Starts as an empty string rather than null, so callers can compare it without a null check
	 * unless a setter later stores null.
	 */
	private String animation = "";
	private int visibleX;
	private int visibleY;
	private int visibleWidth;
	private int visibleHeight;
	private String type;
	private String angle;
	private String viewMode;
	private AdInfo adInfo;
	private String link;
	private ChapterInfo chapterInfo;

	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getAnimation() {
		return animation;
	}
	public void setAnimation(String animation) {
		this.animation = animation;
	}
	public int getVisibleX() {
		return visibleX;
	}
	public void setVisibleX(int visibleX) {
		this.visibleX = visibleX;
	}
	public int getVisibleY() {
		return visibleY;
	}
	public void setVisibleY(int visibleY) {
		this.visibleY = visibleY;
	}
	public int getVisibleWidth() {
		return visibleWidth;
	}
	public void setVisibleWidth(int visibleWidth) {
		this.visibleWidth = visibleWidth;
	}
	public int getVisibleHeight() {
		return visibleHeight;
	}
	public void setVisibleHeight(int visibleHeight) {
		this.visibleHeight = visibleHeight;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getAngle() {
		return angle;
	}
	public void setAngle(String angle) {
		this.angle = angle;
	}
	public String getViewMode() {
		return viewMode;
	}
	public void setViewMode(String viewMode) {
		this.viewMode = viewMode;
	}
	public AdInfo getAdInfo() {
		return adInfo;
	}
	public void setAdInfo(AdInfo adInfo) {
		this.adInfo = adInfo;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public ChapterInfo getChapterInfo() {
		return chapterInfo;
	}
	public void setChapterInfo(ChapterInfo chapterInfo) {
		this.chapterInfo = chapterInfo;
	}
	/**
	 * Created lazily by addFocus, so getFocusElements returns null for an image that has no focus
	 * elements.
	 */
	private List<FocusElement> focusElements;

	/**
	 * getSrc and getUrl both return imagePath unchanged.
	 */
	public String getSrc() {
		return imagePath;
	}
	public String getUrl() {
		return imagePath;
	}
	/**
	 * Alias of getAdInfo.
	 */
	public AdInfo getSnapshot() {
		return adInfo;
	}
	/**
	 * An image with a float area scrolls inside it.
	 */
	public boolean isScrollable() {
		// Both float dimensions must be positive: a 200 by 0 area gives false, and 200 by 150
		// gives true. An unset float area stays at 0 and so gives false.
		return visibleWidth > 0 && visibleHeight > 0;
	}
	public void addFocus(FocusElement focus) {
		// The list is created only on the first add, and later adds append in call order.
		if (focusElements == null) {
			focusElements = new ArrayList<FocusElement>();
		}
		focusElements.add(focus);
	}
	public List<FocusElement> getFocusElements() {
		return focusElements;
	}
}

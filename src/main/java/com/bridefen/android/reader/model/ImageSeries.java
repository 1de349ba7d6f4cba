/*
 * Holds the attributes of one image series: position, width, file, repeat count, slide action,
 * delay, animation description, path points and three play flags. It also holds its frames in a
 * list that is created on first use. Every member is a plain getter or setter except addEntry,
 * which creates the list when it is still null and then appends.
 */
package com.bridefen.android.reader.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An img_series element: the frames of an image series and how they play. The three flags all
 * start false.
 */
public class ImageSeries extends BaseItem {
	private int pageNumber;	
	private int x;
	private int y;
	private int width;
	private String fileName;
	private int repeatCount;
	private String slipAction;
	private long delayTime;
	private String description;
	/**
	 * Kept as the raw attribute text, for example "0,0;5,5". It is separate from description,
	 * which holds the animation form such as "path".
	 */
	private String pathPoints;
	
	private boolean reverse = false;
	private boolean autoplay = false;
	private boolean swipeSwitch = false;
	
	/**
	 * Stays null until addEntry or setEntries is called, so getEntries can return null.
	 */
	private List entries;
	
	public int getPageNumber() {
		return pageNumber;
	}
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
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
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public int getRepeatCount() {
		return repeatCount;
	}
	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}
	public String getSlipAction() {
		return slipAction;
	}
	public void setSlipAction(String slipAction) {
		this.slipAction = slipAction;
	}
	public long getDelayTime() {
		return delayTime;
	}
	public void setDelayTime(long delayTime) {
		this.delayTime = delayTime;
	}
	public boolean isReverse() {
		return reverse;
	}
	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}
	public boolean isAutoplay() {
		return autoplay;
	}
	public void setAutoplay(boolean autoplay) {
		this.autoplay = autoplay;
	}
	public boolean isSwipeSwitch() {
		return swipeSwitch;
	}
	public void setSwipeSwitch(boolean swipeSwitch) {
		this.swipeSwitch = swipeSwitch;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPathPoints() {
		return pathPoints;
	}
	public void setPathPoints(String pathPoints) {
		this.pathPoints = pathPoints;
	}
	/**
	 * Returns the live list itself, or null while no entry has been added or set.
	 */
	public List getEntries() {
		return entries;
	}
	/**
	 * The given list is kept, not copied, so a later addEntry appends into the caller's list.
	 */
	public void setEntries(List entries) {
		this.entries = entries;
	}
	/**
	 * The first call creates an ArrayList, so a parser can add frames one at a time without
	 * calling setEntries. The list is raw-typed, so setEntries may install a list holding any kind
	 * of object.
	 */
	public void addEntry(ImageSeriesFrame entry) {
		if(entries == null) {
			entries = new ArrayList();
		}
		entries.add(entry);
	}
	
	
}

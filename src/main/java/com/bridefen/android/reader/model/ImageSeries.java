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
	private int sortOrder;
	private String mimeType;
	private long modifiedTime;
	private String description;
	
	private boolean selected = false;
	private boolean enabled = false;
	private boolean locked = false;
	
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
	public int getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	public String getMimeType() {
		return mimeType;
	}
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
	public long getModifiedTime() {
		return modifiedTime;
	}
	public void setModifiedTime(long modifiedTime) {
		this.modifiedTime = modifiedTime;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public boolean isLocked() {
		return locked;
	}
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public List getEntries() {
		return entries;
	}
	/**
	 * The given list is kept, not copied, so a later addEntry appends into the caller's list.
	 */
	public void setEntries(List entries) {
		this.entries = entries;
	}
	public void addEntry(ImageSeriesFrame entry) {
		if(entries == null) {
			entries = new ArrayList();
		}
		entries.add(entry);
	}
	
	
}

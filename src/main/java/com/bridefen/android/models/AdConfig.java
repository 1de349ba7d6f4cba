/*
 * Holds the settings for one ad slot as plain values; it computes nothing itself. Serialization
 * lets a stored slot be read back with its items and timings.
 */
package com.bridefen.android.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An ad slot's configuration: its items, how they are shown (displayType, scrollDelay ms), and how
 * long it stays valid (cacheDuration ms after updateTime gives expireTime; refreshInterval ms).
 */
public class AdConfig implements Serializable {

	/**
	 * The fixed UID keeps serialized copies readable after rebuilds, as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The list starts empty rather than null, but setItems can replace it with null.
	 */
	private List<AdItem> items = new ArrayList<AdItem>();
	/**
	 * Stored as it is set: whoever fills it must keep it equal to updateTime + cacheDuration, e.g.
	 * updateTime 1 000 000 and cacheDuration 3 600 000 give 4 600 000.
	 */
	private long expireTime;
	private long updateTime;
	private long cacheDuration;
	private int displayType;
	private int scrollDelay;
	/**
	 * Kept apart from cacheDuration; nothing here links the two values.
	 */
	private long refreshInterval;

	public List<AdItem> getItems() {
		return items;
	}

	public void setItems(List<AdItem> items) {
		this.items = items;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public long getCacheDuration() {
		return cacheDuration;
	}

	public void setCacheDuration(long cacheDuration) {
		this.cacheDuration = cacheDuration;
	}

	public int getDisplayType() {
		return displayType;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public int getScrollDelay() {
		return scrollDelay;
	}

	public void setScrollDelay(int scrollDelay) {
		this.scrollDelay = scrollDelay;
	}

	public long getRefreshInterval() {
		return refreshInterval;
	}

	public void setRefreshInterval(long refreshInterval) {
		this.refreshInterval = refreshInterval;
	}
}

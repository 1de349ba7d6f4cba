/*
 * A mutable record of one ad's id, start time and duration, filled in piece by piece through its
 * setters.
 */
package com.bridefen.android.reader.model;

/**
 * The play time of one ad, for the statistics.
 */
public class AdRecord {
	private String adId;
	private long startTime;
	private long duration;

	public String getAdId() {
		return adId;
	}
	public void setAdId(String adId) {
		this.adId = adId;
	}
	/** Another name of setAdId: the in-page video sets its ad's name here, and the report reads getAdId. */
	public void setAdName(String adName) {
		this.adId = adName;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
}

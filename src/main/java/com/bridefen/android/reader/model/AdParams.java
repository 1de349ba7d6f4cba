/*
 * A single mutable holder for the ad id carried over to resume.
 */
package com.bridefen.android.reader.model;

/**
 * The ad of the page being left, reported again on resume.
 */
public class AdParams {
	private String adId;

	public String getAdId() {
		return adId;
	}
	public void setAdId(String adId) {
		this.adId = adId;
	}
}

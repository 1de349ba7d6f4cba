/*
 * Plain data holder for one audio element, with its ad info and id; the source string also serves
 * as its path and name.
 */
package com.bridefen.android.reader.model;

/**
 * The audio element of a page (its music): source, repeat mode, start delay in ms and the
 * range of pages or screens it plays over.
 */
public class AudioElement {
	private String source;
	private int mode;
	private long delay;
	private int tickCount;
	private AdInfo adInfo;
	private String id;

	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public long getDelay() {
		return delay;
	}
	public void setDelay(long delay) {
		this.delay = delay;
	}
	public int getTickCount() {
		return tickCount;
	}
	public void setTickCount(int tickCount) {
		this.tickCount = tickCount;
	}
	public AdInfo getAdInfo() {
		return adInfo;
	}
	public void setAdInfo(AdInfo adInfo) {
		this.adInfo = adInfo;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Alias of getMode.
	 */
	public int getSourceOption() {
		return mode;
	}
	/**
	 * getPath and getName both return the source string itself, so two elements with the same
	 * source share a name.
	 */
	public String getPath() {
		return source;
	}
	public String getName() {
		return source;
	}
}

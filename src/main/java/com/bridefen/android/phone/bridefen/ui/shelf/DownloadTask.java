/*
 * Holds one download as a mutable record: its id, name, url, total size and downloaded amount,
 * plus a status holding one of the STATE_ constants. ShelfActivity turns downloaded over totalSize
 * into a percentage and matches the id against the tags on shelf item views. DownloadService sets
 * the status to STATE_WAITING before it starts a worker.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

public class DownloadTask {
	public static final int STATE_WAITING = 0;
	public static final int STATE_DOWNLOADING = 1;
	public static final int STATE_PAUSED = 2;
	public static final int STATE_COMPLETE = 3;
	public static final int STATE_ERROR = 4;
	
	private int id;
	private String name;
	private String url;
	private int totalSize;
	private int downloaded;
	private int status;
	/**
	 * Kept apart from status: the constructor and DownloadService set only status, and this field
	 * changes only through setState.
	 */
	private int state;
	
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public DownloadTask() {}

	public DownloadTask(int id, String name, String url, int totalSize,
			int downloaded, int status) {
		this.id = id;
		this.name = name;
		this.url = url;
		this.totalSize = totalSize;
		this.downloaded = downloaded;
		this.status = status;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getTotalSize() {
		return totalSize;
	}
	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}
	public int getDownloaded() {
		return downloaded;
	}
	public void setDownloaded(int downloaded) {
		this.downloaded = downloaded;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}

/*
 * Holds one T_AD_DATA row as the ad database hands it back. AdEngineService writes getData into
 * the upload file, and the hand-on step is what changes the status, upload time and retry count.
 */
package com.bridefen.android.ad;

/** A row of T_AD_DATA: one stored ad exposure record and its upload state. */
public class AdRecord {

	private String id;
	private String data;
	private String userId;
	/**
	 * 0 while the record waits to be handed on, 1 once AdEngineService.handOn has written it out
	 * with a network.
	 */
	private int status;
	private Long createTime;
	private Long uploadTime;
	private int retry;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Long getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(Long uploadTime) {
		this.uploadTime = uploadTime;
	}

	public int getRetry() {
		return retry;
	}

	public void setRetry(int retry) {
		this.retry = retry;
	}
}

/*
 * Envelope passed through the task queue. The caller sets tag, type and payload, and NetService
 * writes the outcome code into status. The same instance goes back as the handler message object.
 */
package com.bridefen.android.phone.bridefen.data;

/** 新建一个请求链接参数 参数为状态码、标签、对象
 * 状态码
 * 标签
 */
public class ServiceRequest {
	
	/**
	 * Starts at -1. A request that no branch updates keeps -1, and showErrorToast shows the
	 * generic network-sorry message for it.
	 */
	private int status = -1;
	private String tag;
	private Object payload;
	private String type;
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 *标签 
	 * @return
	 */
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	/**
	 * 得到对象
	 * @return
	 */
	public Object getPayload() {
		return payload;
	}
	public void setPayload(Object payload) {
		this.payload = payload;
	}
	
	/**
	 * 得到类型
	 * @return
	 */
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	

}

/*
 * Mutable holder for one channel: its name, code, icon, sort position, total and unread counts,
 * and a version number. It has no logic. NetService fills in the name and icon after loading a
 * custom channel and then sends the same object back in the request.
 */
package com.bridefen.android.phone.bridefen.data;

/**
 * 新建一个新的标签信息
 *
 */
public class ChannelInfo {
	private String name;
	private String code;
	private String icon;
	private int sortOrder;
	/**
	 * total and unread are plain values set by callers; nothing here keeps unread at or below
	 * total.
	 */
	private int total;
	private int unread;
	private int version;
	
	/*数目版本*/
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	
	/*名称*/
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	/*编号标签*/
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
	/*排序*/
	public int getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	/*得到总数*/
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	
	/*得到没读总数*/
	public int getUnread() {
		return unread;
	}
	public void setUnread(int unread) {
		this.unread = unread;
	}
	/*得到图标标签*/
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
}

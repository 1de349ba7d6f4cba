/*
 * Keeps a list of books together with the time it was last refreshed. getCount reports the live
 * size of the inherited item list, and the add methods grow that list. isExpired compares the
 * current time against the stored timestamp, so a caller must call updateTimestamp after each
 * fill, or the list stays expired.
 */
package com.bridefen.android.phone.bridefen.data;

import com.bridefen.android.models.Book;
import com.bridefen.android.models.ContentList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 链表缓存
 *
 */
public class CachedList extends ContentList implements Serializable {

	private static final long serialVersionUID = -6999734127908650814L;
	
	/**
	 * 类型
	 */
	public final static int TYPE_LIST = 0x02;
	
	/**
	 * Milliseconds since the epoch. It stays 0 until updateTimestamp runs, so a fresh list counts
	 * as expired.
	 */
	private long timestamp = 0;
	
	/**
	 * 列表个数
	 */
	@Override
	public int getCount() {
		// Returns 0 when the item list is null or empty, so callers can use the result as a start
		// offset without a null check.
		int iSize = 0;
		List<Book> arrBook = getItems();
		
		if(arrBook != null && arrBook.size() > 0) {
			iSize = arrBook.size();
		}
		return iSize;
	}

	/**
	 * 插入列表文件
	 * @param arrList
	 */
	public void addItems(List arrList) {
		if(arrList != null && arrList.size() > 0) {
			List<Book> arrBasic = getItems();
			arrBasic.addAll(arrList);
			// Keeps the inherited count field equal to the list size after the append.
			setCount(arrBasic.size());
		}
	}
	
	/**
	 * 插入子目录
	 * @param obj Book类型
	 */
	public void addItem(Book obj) {
		List<Book> arrBasic = getItems();
		// addItem creates the list if none exists. addItems relies on getItems already returning a
		// list.
		if(arrBasic == null){
			arrBasic = new ArrayList<Book>();
		}
		arrBasic.add(obj);
		setItems(arrBasic);
	}
	
	/**
	 * 获取时间
	 * @return
	 */
	public long getTimestamp() {
		return timestamp;
	}
	
	/**
	 * 更新时间
	 */
	public void updateTimestamp() {
		timestamp = new Date().getTime();
	}
	
	/**
	 * 是否已过期（超过两小时）
	 * @return
	 */
	public boolean isExpired() {
		Date time = new Date();
		// The two-hour limit is 1000 × 60 × 60 × 2 = 7,200,000 ms, and the check is inclusive. A
		// list stamped exactly 7,200,000 ms ago is already expired.
		return (time.getTime() - timestamp) >= (1000 * 60 * 60 * 2);
	}
}

package com.bridefen.android.phone.bridefen.ui.shelf.laucher;

/**
 * CLASSNAME: ShelfTouchEndListener<br>
 * FUNCTION: 触屏事件监听器;
 * 
 */
public interface ShelfTouchEndListener {
	
	/**
	 * 每次处理触屏事件时调用;
	 * 
	 */
	public void onTouchEnd();
}

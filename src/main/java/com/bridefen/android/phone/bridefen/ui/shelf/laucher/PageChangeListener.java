package com.bridefen.android.phone.bridefen.ui.shelf.laucher;

/**
 * CLASSNAME:PageChangeListener<br>
 * FUNCTION: 换页监听; 
 * 
 */
public interface PageChangeListener {
	
	/**
	 * 当换页事件发生时调用
	 * @param screen 目标页码
	 */
	public void onPageChanged(int screen);
}

package com.bridefen.android.phone.bridefen.ui.shelf.laucher;

/**
 * CLASSNAME:DragStateListener<br>
 * FUNCTION: GridView拖拽动作状态监听器;
 * 
 */
public interface DragStateListener {
	
	/**
	 * 当状态发生变化时调用
	 * @param action 拖拽状态代码
	 * @param number 目标页数
	 */
	public void onDragStateChanged(int action, int number);
	
}

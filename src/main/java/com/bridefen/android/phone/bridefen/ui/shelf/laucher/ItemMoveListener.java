package com.bridefen.android.phone.bridefen.ui.shelf.laucher;

/**
 * CLASSNAME:ItemMoveListener<br>
 * FUNCTION:当一个项被拖动,由该接口处理;
 * 
 */
public interface ItemMoveListener {
	
	/**
	 * 该方法被调用当当一个项被拖动
	 * @param from 项源位置
	 * @param to 项目标位置
	 * @param page 拖动中跨过的页数
	 * @param inDragMode 落点是否是有效的项
	 */
	public void onItemMoved(int from, int to, int page, boolean inDragMode);
	
}

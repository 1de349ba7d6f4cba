/*
 * Reacts to an item moved in the launcher grid: when pageChanged is true it swaps the books in
 * ShelfActivity, and it then refreshes two page adapters.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import com.bridefen.android.phone.bridefen.ui.shelf.laucher.ItemMoveListener;
import com.bridefen.android.phone.bridefen.ui.shelf.laucher.LauncherState;
import com.bridefen.android.phone.bridefen.ui.shelf.laucher.ShelfGrid;

class LauncherGridCallback implements ItemMoveListener {
	final ShelfActivity activity;
	
	LauncherGridCallback(ShelfActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemMoved(int fromPosition, int toPosition,
			int pageOffset,boolean pageChanged) {
		if(pageChanged){//数据内部item换位置
			activity.swapBooks(fromPosition,toPosition,pageOffset);
		}
		// Refreshes the page pageOffset before the current one, then the current page; with a
		// pageOffset of 0, both calls notify the same adapter.
		BookAdapter adapter = (BookAdapter) ((ShelfGrid)LauncherState.gridPages.get(LauncherState.currentPage-pageOffset)).getAdapter();
		adapter.notifyDataSetChanged();
		adapter = (BookAdapter) ((ShelfGrid)LauncherState.gridPages.get(LauncherState.currentPage)).getAdapter();
		adapter.notifyDataSetChanged();
	}

}

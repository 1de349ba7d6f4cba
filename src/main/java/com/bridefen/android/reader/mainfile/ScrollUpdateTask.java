/*
 * For a ScrollLayout whose reader is a Reader, runs four steps on the current page in this order:
 * clear its neighbors, save node state, load its child node, then refresh its neighbors.
 */
package com.bridefen.android.reader.mainfile;

class ScrollUpdateTask implements Runnable{
	final ScrollLayout scrollLayout;
	ScrollUpdateTask(ScrollLayout layout){
		scrollLayout=layout;
	}
	@Override
	public void run() {
		if(scrollLayout.reader instanceof Reader){
			((Reader)scrollLayout.reader).clearNeighbors(scrollLayout.pageIndex);
            ((Reader)scrollLayout.reader).saveNodeState();
            ((Reader)scrollLayout.reader).loadChildNode(scrollLayout.pageIndex);
            ((Reader)scrollLayout.reader).refreshNeighbors(scrollLayout.pageIndex);
		}
	}
}

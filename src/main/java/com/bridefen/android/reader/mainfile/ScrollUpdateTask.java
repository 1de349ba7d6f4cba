package com.bridefen.android.reader.mainfile;

class ScrollUpdateTask implements Runnable{
	final ScrollLayout scrollLayout;
	ScrollUpdateTask(ScrollLayout layout){
		scrollLayout=layout;
	}
	@Override
	public void run() {
		if(scrollLayout.reader instanceof Reader){
			((Reader)scrollLayout.reader).prepareForPage(scrollLayout.pageIndex);
            ((Reader)scrollLayout.reader).resetPageState();
            ((Reader)scrollLayout.reader).showPage(scrollLayout.pageIndex);
            ((Reader)scrollLayout.reader).afterPageShown(scrollLayout.pageIndex);
		}
	}
}

package com.bridefen.android.advertise.wigdet;

/** Told when an ad pager turns from one page to another; NO_PAGE (-1000) means hidden. */
public interface PageListener {

	int NO_PAGE = -1000;

	void onPageChanged(int oldPage, int newPage);
}

package com.bridefen.android.advertise.wigdet;

import java.util.List;

/** The page listener of an auto-scrolling LeftAutoAdView. */
public class PageSelectListener extends PageChangeListener {

	public PageSelectListener(AdLayout layout, List<AdItemView> views) {
		super(layout, views);
	}
}

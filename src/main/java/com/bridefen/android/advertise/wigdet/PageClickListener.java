package com.bridefen.android.advertise.wigdet;

import java.util.List;

/** The page listener of a TopAutoAdView. */
public class PageClickListener extends PageChangeListener {

	public PageClickListener(AdLayout layout, List<AdItemView> views) {
		super(layout, views);
	}
}

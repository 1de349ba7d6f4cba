package com.bridefen.android.advertise.wigdet;

import java.util.List;

/** Shows the ad that a pager of an ad layout turns to. */
public class PageChangeListener implements PageListener {

	protected final List<AdItemView> views;

	public PageChangeListener(AdLayout layout, List<AdItemView> views) {
		this.views = views;
	}

	@Override
	public void onPageChanged(int oldPage, int newPage) {
		if (newPage >= 0 && newPage < views.size()) {
			views.get(newPage).onShown();
		}
	}
}

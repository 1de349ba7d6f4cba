package com.bridefen.android.advertise.wigdet;

import android.database.DataSetObserver;

/** Lays a LeftAutoAdView out again when its adapter's views change. */
public class AdapterObserver extends DataSetObserver {

	private final LeftAutoAdView view;

	public AdapterObserver(LeftAutoAdView view) {
		this.view = view;
	}

	@Override
	public void onChanged() {
		view.requestLayout();
	}
}

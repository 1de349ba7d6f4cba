package com.bridefen.android.advertise.wigdet;

import android.view.View;

/** Told which view an ad pager shows after it turned. */
public interface ViewChangeListener {

	void onViewChanged(View view, int position);
}

package com.bridefen.android.advertise.wigdet;

import android.content.Intent;
import android.view.View;

import com.bridefen.android.reader.common.inerInternet.PopupInternetActivity;

/** A tap on an ad opens its link in the app's web page screen. */
public class AdItemClickListener implements View.OnClickListener {

	private final AdLayout layout;
	private final AdItemView view;

	public AdItemClickListener(AdLayout layout, AdItemView view) {
		this.layout = layout;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(layout.getContext(), PopupInternetActivity.class);
		intent.putExtra("fileName", view.getLink());
		layout.getContext().startActivity(intent);
	}
}

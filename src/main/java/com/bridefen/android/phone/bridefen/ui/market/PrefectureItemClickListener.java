/*
 * Opens DetailsPrefectureActivity for the tapped row, passing the current channel's code as the
 * search key, the position as a string and the row's content item as a serializable extra.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class PrefectureItemClickListener implements AdapterView.OnItemClickListener {
	final PrefectureActivity activity;

	PrefectureItemClickListener(PrefectureActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, DetailsPrefectureActivity.class);
		Bundle bundle = new Bundle();

		bundle.putString("store", "true");
		bundle.putString("activity", "prefecture_list");
		bundle.putString("search_key", activity.currentChannel.getCode());
		bundle.putString("position", position + "");
		// position indexes currentContents directly, so the list must show those items in the same
		// order with no header rows ahead of them.
		bundle.putSerializable("content", (Serializable) activity.currentContents.getItems()
				.get(position));

		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}

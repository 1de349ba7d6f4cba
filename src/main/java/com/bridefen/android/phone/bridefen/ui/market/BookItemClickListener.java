/*
 * Opens the details screen for a tapped row of the book list, bundling the source list name, the
 * activity's channel code as search key, the row position and the item at that position.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class BookItemClickListener implements AdapterView.OnItemClickListener {

	final BookListActivity activity;

	BookItemClickListener(BookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, DetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("store", "false");
		bundle.putString("activity", "book_list");
		bundle.putString("search_key", activity.channelCode);
		// The position travels as a string, so row 3 is sent as "3".
		bundle.putString("position", position + "");
		// The item is taken from the current list by the raw row position and must be Serializable
		// to go into the bundle.
		bundle.putSerializable("content", (Serializable) (activity.currentList.getItems().get(position)));
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}

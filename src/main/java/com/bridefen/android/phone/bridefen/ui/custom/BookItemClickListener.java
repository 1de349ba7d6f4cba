/*
 * Opens the detail screen for a tapped row of CustomListActivity's book list, passing the shop
 * code, the row position and the Book itself as intent extras.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bridefen.android.phone.bridefen.ui.market.DetailsPrefectureActivity;

import java.io.Serializable;

class BookItemClickListener implements AdapterView.OnItemClickListener
{
	final CustomListActivity activity;
	
	BookItemClickListener(CustomListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id)
	{
		Intent intent = new Intent(activity, DetailsPrefectureActivity.class);
		Bundle bundle = new Bundle();
        bundle.putString("store", "true");
        bundle.putString("activity", "book_list");
        bundle.putString("search_key", activity.shopCode);
        bundle.putString("position", pos+"");
        // The row's object is cast to Serializable so it can travel in the Bundle, and the
        // position indexes bookData's items directly.
        bundle.putSerializable("content", (Serializable)activity.bookData.getItems().get(pos));
        intent.putExtras(bundle);
        activity.startActivity(intent);
	}
}

/*
 * Opens the reader for the book tapped on the current launcher page.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.view.View;
import android.widget.AdapterView;

import com.bridefen.android.models.Book;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.shelf.laucher.LauncherState;

import java.util.ArrayList;

class ShelfItemClickListener implements AdapterView.OnItemClickListener {

	final ShelfActivity activity;
	
	ShelfItemClickListener(ShelfActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores the tap when the page or the book is missing, while an item is being dragged, or
		// while MyApplication.isDebug is set, the mode in which ShelfItemView shows delete
		// buttons.
		if (activity.pages == null||activity.pages.get(LauncherState.currentPage)==null
				||((ArrayList) activity.pages.get(LauncherState.currentPage)).get(position) == null||LauncherState.dragging||MyApplication.isDebug) {
			return;
		}
		MyApplication.openReader((Book) ((ArrayList) activity.pages
				.get(LauncherState.currentPage)).get(position), activity, null);
	}

}

/*
 * Forwards a tap on the search bar button to CustomListActivity.submitSearch, ignoring its return
 * value.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.view.View;

class SearchClickListener implements View.OnClickListener
{
	final CustomListActivity activity;
	
	SearchClickListener(CustomListActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.submitSearch();
	}
	
}

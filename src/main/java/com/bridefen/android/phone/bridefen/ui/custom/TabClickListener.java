/*
 * Handles taps on CustomActivity's channel sub-tabs: re-tapping the current tab only refreshes the
 * list, while a new tab moves the indicator line, clears the old rows and loads the new channel.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.view.View;
import android.widget.RadioButton;

import com.bridefen.android.phone.bridefen.R;

import java.util.Timer;

class TabClickListener implements
		View.OnClickListener
{
	final CustomActivity activity;
	
	TabClickListener(CustomActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// The check compares button objects, so it is true only for the exact same tab.
		if (activity.currentSubTab == (RadioButton)v)
		{
			if (activity.bookAdapter != null)
			{
				activity.bookAdapter.notifyDataSetChanged();
			}
		}
		else
		{
			activity.currentSubTab = (RadioButton)v;
			// A bottom of 0 means the button has not been laid out yet, so the line move waits 100
			// ms on a fresh Timer, cancelling any pending one.
			if(activity.currentSubTab.getBottom() == 0)
			{
				if(activity.refreshTimer != null)
				{
					activity.refreshTimer.cancel();
				}
				activity.refreshTimer = new Timer();
				activity.refreshTimer.schedule(new RefreshTask(this), 100);
			}
			else
			{
				activity.moveLineTo(activity.currentSubTab);
			}
			// Clears the old channel's rows and footer and shows the loading text before
			// loadContents fills the list.
			if(activity.bookAdapter != null){
				activity.contentList.removeFooterView(activity.moreFooter);
				activity.hasFooter = false;
				activity.bookAdapter.setData(null);
				activity.bookAdapter.notifyDataSetChanged();
				
				activity.emptyText.setText(activity.getString(R.string.net_loading));
				activity.emptyText.setVisibility(View.VISIBLE);
			}
			//获取频道内书籍
			activity.loadContents();
		}
	}
	
	
	
}

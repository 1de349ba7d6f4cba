/*
 * Supplies a fixed list of prebuilt page views to a ViewPager: the view for a position is added on
 * instantiate and removed on destroy, and the view object itself serves as the page key. On
 * destroy the contents of its inner containers are cleared, so whatever drew into them must fill
 * them again when the page comes back. getItemPosition always returns POSITION_NONE, so
 * notifyDataSetChanged makes the pager rebuild every page.
 */
package com.bridefen.android.reader.mainfile;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.util.List;

/**
 * View适配器，PagerAdapter的派生类
 */

public class ViewListAdapter extends PagerAdapter {
	List views;

	public ViewListAdapter(List views) {
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
		
		// Every view must be a ScrollLayout whose children are AbsoluteLayouts, as
		// ReaderInitializer builds them, or these casts throw ClassCastException.
		ScrollLayout view = (ScrollLayout) views.get(position);
		for (int index = 0; index < view.getChildCount(); index++){
			AbsoluteLayout curView = (AbsoluteLayout) view.getChildAt(index);
			curView.removeAllViews();
		}
		
		Log.v(TAG, "xiao shi");
	}

	/** 
	 *  返回列表的长度
	 */
	@Override
	public int getCount() {
		// A null list counts as zero pages.
		if (views != null) {
			return views.size();
		} else {
			return 0;
		}
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	// --------------------------------------------------
	// Getter and Setter
	// --------------------------------------------------

	public List getViews() {
		return views;
	}

	public void setViews(List views) {
		this.views = views;
	}

	private static final String TAG = "MyPagerAdapter";

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}

/*
 * ViewPager adapter over a list of AbsoluteLayout pages. Each page view serves as its own key, and
 * a destroyed page is emptied and its tagged bitmaps are dropped from BitmapManager.
 */
package com.bridefen.android.vcpaper;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bridefen.android.reader.common.BitmapManager;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;

import java.util.List;

/*
 * ViewPager 滑动切换
 */

public class PaperPagerAdapter extends PagerAdapter {

	List views;

	private static final String TAG = "MyPagerAdapter";

	public PaperPagerAdapter(List views) {
		this.views = views;
	}

	/**
	 * A null list counts as zero pages.
	 */
	public int getCount() {
		if (views != null) {
			return views.size();
		}
		return 0;
	}

	/**
	 * Returns the view itself as the key, which isViewFromObject then matches by identity.
	 */
	public Object instantiateItem(View arg0, int arg1) {

		((ViewPager) arg0).addView((View) views.get(arg1), 0);

		return views.get(arg1);

	}

	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) views.get(arg1));
		// Every list element must be an AbsoluteLayout with a String or null tag, or these casts
		// throw.
		AbsoluteLayout abs = (AbsoluteLayout) views.get(arg1);
		String tag = (String) abs.getTag();
		abs.removeAllViews();
		if (tag != null && !tag.equalsIgnoreCase("")) {
			BitmapManager.getInstance().removeOneByTag(tag);
		}
	}

	public void finishUpdate(View arg0) {

	}

	public boolean isViewFromObject(View arg0, Object arg1) {

		return arg0 == arg1;

	}

	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	
	/**
	 * Nothing is saved, so no page state carries over when the pager is recreated.
	 */
	public Parcelable saveState() {

		return null;

	}

	public void startUpdate(View arg0) {

	}

	public List getViews() {

		return views;

	}

	public void setViews(List views) {

		this.views = views;

	}

}

/*
 * Wraps a ready-made list of AdItemView objects as an Adapter. It builds no views, so getView
 * always returns the same instance for a position and ignores convertView.
 */
package com.bridefen.android.advertise.wigdet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** Hands an ad pager the views of a slot's ads, one page each. */
public class AdPagerAdapter extends BaseAdapter {

	private List<AdItemView> views = new ArrayList<AdItemView>();

	public AdPagerAdapter(Context context) {
	}

	/**
	 * Takes the caller's list by reference and tells registered observers to lay out again.
	 */
	public void setViews(List<AdItemView> views) {
		this.views = views;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public AdItemView getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return views.get(position);
	}
}

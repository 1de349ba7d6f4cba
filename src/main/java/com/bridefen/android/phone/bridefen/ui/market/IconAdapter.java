/*
 * Shows one square icon per entry of items, with a ShareIconHolder choosing each icon by position;
 * dpToPx gives the holder the icon size in pixels for the screen density.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * @Description icon adapter
 */
public class IconAdapter extends BaseAdapter {
	List items;
	Context context;
	private static final int ICON_SIZE_DP = 38;

	public IconAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
	}

	/**
	 * A null list and an empty list both give a count of 0.
	 */
	public int getCount() {
		return (items != null && items.size() > 0) ? items.size() : 0;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareIconHolder holder = null;
		if (convertView == null) {
			holder = new ShareIconHolder(this);
			convertView = holder.getIcon();
			convertView.setTag(holder);
		} else {
			holder = (ShareIconHolder) convertView.getTag();
		}
		holder.bindPlatform(position);
		return convertView;
	}

	/**
	 * Scales by density and rounds to nearest; e.g. 38 dp at density 1.5 gives 38*1.5+0.5 = 57.5,
	 * which becomes 57 px.
	 */
	public int dpToPx(float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}

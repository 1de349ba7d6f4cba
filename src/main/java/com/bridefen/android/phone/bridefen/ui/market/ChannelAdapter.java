/*
 * Lists the child channels of one Channel, with one CategoryViewHolder per recycled row showing
 * each child's name; setChannel swaps the backing list to whatever the channel's getItems returns.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridefen.android.models.Channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends BaseAdapter {

	/**
	 * Public and replaced wholesale by setChannel; it is null when the channel or its items are
	 * missing, which makes getCount 0.
	 */
	public List items = new ArrayList();

	private Context context;

	/**
	 * setChannel runs here, so a null channel gives an empty adapter rather than an error.
	 */
	public ChannelAdapter(Context context, Channel channel) {
		this.context = context;
		setChannel(channel);
	}

	public void setChannel(Channel channel) {
		if (channel != null && channel.getItems() != null) {
			items = channel.getItems();
		} else {
			items = null;
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? position : null;
	}

	@Override
	public long getItemId(int position) {
		return items != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		if (convertView == null) {
			holder = new CategoryViewHolder(context);
			convertView = holder.createView();
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		// Elements must be Channel objects, or the cast fails here.
		holder.bindChannel((Channel) items.get(position));
		return convertView;
	}
}

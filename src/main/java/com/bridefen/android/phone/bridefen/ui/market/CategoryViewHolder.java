/*
 * Inflates one category row and shows a Channel's name in it; createView must run before
 * bindChannel, which writes to the TextView found during inflation.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridefen.android.models.Channel;
import com.bridefen.android.phone.bridefen.R;

public class CategoryViewHolder {

	private LinearLayout view;

	private TextView nameView;

	private Context context;

	public CategoryViewHolder(Context context) {
		this.context = context;
	}

	public LinearLayout createView() {
		// Inflated with no parent, so the list supplies the row's layout params.
		view = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.item_category, null);
		nameView = (TextView) view.findViewById(R.id.category_name);
		return view;
	}

	/**
	 * 
	 * 功能描述：绑定数据
	 * 
	 */
	public void bindChannel(Channel channel) {
		nameView.setText(channel.getName());
	}
}

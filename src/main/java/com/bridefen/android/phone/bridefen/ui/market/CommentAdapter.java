/*
 * Feeds Comment objects to a list, with one CommentItemView per recycled row; the list comes from
 * the constructor or from setComments.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridefen.android.models.Comment;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
	/**
	 * Starts empty; the two-argument constructor and setComments replace it with the caller's
	 * list, and a null list gives a count of 0.
	 */
	private List comments = new ArrayList();
	private Context context;

	public CommentAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 
	 * 功能描述：评论适配器方法
	 * 
	 * @param:Context context:上下文,List comments：评论集合
	 */
	public CommentAdapter(Context context, List comments) {
		this.context = context;
		this.comments = comments;
	}

	/**
	 * 
	 * 功能描述：设置评论
	 * 
	 * @param:List comments：评论集合
	 */
	public void setComments(List comments) {

		// Keeps the caller's list itself and does not call notifyDataSetChanged, so the caller
		// must do that for the list to redraw.
		this.comments = comments;
	}

	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	public Object getItem(int position) {
		return comments != null ? position : null;
	}

	public long getItemId(int position) {
		return comments != null ? position : 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CommentItemView holder;
		if (convertView == null) {
			holder = new CommentItemView(context);
			convertView = holder.createView();
			convertView.setTag(holder);
		} else {
			holder = (CommentItemView) convertView.getTag();
		}
		// The element at position must be a Comment, or the cast fails.
		holder.bind((Comment) comments.get(position));
		return convertView;
	}
}

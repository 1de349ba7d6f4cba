/*
 * ListView adapter over a list of Comment objects. getView reuses a recycled row by taking its
 * CommentItemView from the row's tag, or creates a new one and stores it in the tag, then binds
 * the comment at that position.
 */
package com.bridefen.android.vcpaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridefen.android.models.Comment;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
	/**
	 * Starts out empty, so getCount is 0 until comments are supplied; a null list also gives a
	 * count of 0.
	 */
	private List comments = new ArrayList();
	private Context context;

	public CommentAdapter(Context context) {
		this.context = context;
	}
	
	public CommentAdapter(Context context,List comments) {
		this.context = context;
		this.comments = comments;
	}
	
	/**
	 * Only replaces the reference and does not itself call notifyDataSetChanged.
	 */
	public void setComments(List comments){
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments!=null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as the item, not the Comment at that position.
		return comments != null ? position: null;
	}

	@Override
	public long getItemId(int position) {
		return comments != null ? position:0 ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentItemView commentView = null;
		if (convertView == null) {
			commentView = new CommentItemView(this.context);
			convertView = commentView.createView();
			convertView.setTag(commentView);
		} else {
			commentView = (CommentItemView) convertView.getTag();
		}

		// Every element of the list must be a Comment, or this cast fails.
		commentView.bindComment((Comment) comments.get(position));
		return convertView;
	}

}

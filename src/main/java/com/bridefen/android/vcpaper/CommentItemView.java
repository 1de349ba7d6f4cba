/*
 * Builds one comment row from the comment item layout and fills its content, date and author
 * labels from a Comment. createView must run before bindComment, because bindComment writes into
 * the views that createView looks up; calling createView again replaces them with a new row.
 */
package com.bridefen.android.vcpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridefen.android.models.Comment;
import com.bridefen.android.pad.test.LayoutIds;
import com.bridefen.android.pad.test.ViewIds;

import java.text.SimpleDateFormat;

public class CommentItemView {

	private LinearLayout itemView;
	private TextView contentView;
	private TextView dateView;
	private TextView authorView;
	private Context context;
	public CommentItemView(Context context){
		this.context = context;
	}
	
	public LinearLayout createView(){
		itemView = (LinearLayout)LayoutInflater.from(context).inflate(LayoutIds.commentItem, null);
		contentView = (TextView)itemView.findViewById(ViewIds.commentContent);
		dateView = (TextView)itemView.findViewById(ViewIds.commentDate);
		authorView = (TextView)itemView.findViewById(ViewIds.commentAuthor);
		return itemView;
	}
	
	public void bindComment(Comment comment)
	{
		contentView.setText(comment.getContent());
		// A new formatter per call gives a four-digit year, two-digit month and two-digit day
		// joined by hyphens, with no time part.
		String tDateStr = new SimpleDateFormat("yyyy-MM-dd").format(comment.getDate());
		
		dateView.setText(tDateStr);
		authorView.setText(comment.getAuthor());
	}
	
}

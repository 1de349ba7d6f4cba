/*
 * Builds and fills one comment row showing the author's name, the comment date and its text.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridefen.android.models.Comment;
import com.bridefen.android.phone.bridefen.R;

import java.text.SimpleDateFormat;

public class CommentItemView {

    private Context context;
    private LinearLayout view;

    private TextView nameView;
    private TextView timeView;
    private TextView contentView;

    public CommentItemView(Context context) {
        this.context = context;        
    }

    /**
     * This must run before bind, which writes into the three TextViews found here. Each call
     * inflates a fresh row and replaces them.
     */
    public LinearLayout createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = (LinearLayout) inflater.inflate(R.layout.item_comment, null);
        nameView = (TextView) view.findViewById(R.id.comment_name);
        timeView = (TextView) view.findViewById(R.id.comment_time);
        contentView = (TextView) view.findViewById(R.id.comment_content);
        return view;
    }

    public void bind(Comment comment) {
        nameView.setText(comment.getUserName());
        // The date is shown as year-month-day only, so comments from the same day show the same
        // time text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String timeStr = sdf.format(comment.getTime());
        timeView.setText(timeStr);
        contentView.setText(comment.getContent());
    }

}

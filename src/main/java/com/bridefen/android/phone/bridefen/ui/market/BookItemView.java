/*
 * Renders one book as a list row with a cover, name, publish date, rating and a download button
 * whose look follows the book's download state. Call createView first: it inflates the row, looks
 * up the child views and builds the ImageLoader, and bind and refresh use all of them. bind stores
 * the Book and fills the row. refresh fills it again from the stored Book, so it can only follow
 * bind.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridefen.android.image.ImageLoader;
import com.bridefen.android.models.Book;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

import java.text.SimpleDateFormat;

public class BookItemView {

	Context context;
	private RelativeLayout rootView;

	private ImageView iconView;
	private ImageLoader imageLoader;
	private TextView nameView;
	private TextView timeView;
	private RatingBar ratingBar;
	Button downButton;
	public String bookId;
	public Book book;
	
	public BookItemView(Context context) {
		this.context = context;
	}
	public BookItemView(Context context,String bookId) {
		this.context = context;
		this.bookId=bookId;
	}

	
	/**
	 * Each call inflates a new row and replaces the stored child views and ImageLoader, so later
	 * bind or refresh calls act only on the latest row.
	 */
	public RelativeLayout createView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = (RelativeLayout) inflater.inflate(R.layout.item_book, null);

		iconView = (ImageView) rootView.findViewById(R.id.book_icon);

		// default_cover is decoded into a bitmap and handed to the loader with each new row.
		imageLoader = new ImageLoader(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.default_cover));

		nameView = (TextView) rootView.findViewById(R.id.book_name);
		timeView = (TextView) rootView.findViewById(R.id.book_time);
		ratingBar = (RatingBar) rootView.findViewById(R.id.book_ratingBar);
		downButton = (Button) rootView.findViewById(R.id.book_down);
		downButton.setOnClickListener(downClickListener);
		return rootView;
	}

	public void bind(Book book) {
		this.book=book;
		nameView.setText(book.getName());

		// The pattern gives a four-digit year, two-digit month and two-digit day joined by
		// hyphens. A new formatter is built on each call.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = sdf.format(book.getPublishDate());
		timeView.setText(dateStr);
		ratingBar.setRating(book.getRating());				
		imageLoader.displayImage(book.getCoverId()+"", book.getCoverUrl(), iconView);
        updateDownloadState();
	
		
	}
	/**
	 * Repeats bind's work for the stored book, for example after its download state changes; a
	 * NullPointerException follows if bind was never called.
	 */
	public void refresh() {
		nameView.setText(book.getName());
	
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = sdf.format(book.getPublishDate());
		timeView.setText(dateStr);
		ratingBar.setRating(book.getRating());				
		imageLoader.displayImage(book.getCoverId()+"", book.getCoverUrl(), iconView);
		 updateDownloadState();		
		
	}
	 /**
	  * One listener per instance, built at field initialization with this row as its argument and
	  * attached to downButton in createView.
	  */
	 View.OnClickListener downClickListener=new DownloadButtonListener(this);

    // 状态 0: 未下载, 1: 已下载, 2: 下载中
    private void updateDownloadState() {
        // The tag set below records the state as an Integer, and clickability blocks taps during
        // state 2.
        int stateValue = MyApplication.getBookState(book.getFiles());
        if (stateValue == 0) {
            downButton.setBackgroundResource(R.drawable.down_icon);
            downButton.setTag(0);
            downButton.setClickable(true);
        } else if (stateValue == 1) {
           
            downButton.setBackgroundResource(R.drawable.down_icon_read);
            downButton.setTag(1);
            downButton.setClickable(true);
        } else if (stateValue == 2) {
        	 
            downButton.setBackgroundResource(R.drawable.downloadding_icon);
            downButton.setTag(2);
            downButton.setClickable(false);
        } else {
            // Any state other than 0, 1 or 2 gets the same look, tag and clickability as state 0.
            downButton.setBackgroundResource(R.drawable.down_icon);
            downButton.setTag(0);
            downButton.setClickable(true);
        }
    }
  
}

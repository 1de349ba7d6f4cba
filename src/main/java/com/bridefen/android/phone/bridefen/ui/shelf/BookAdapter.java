/*
 * Supplies the book cells for one shelf grid page from that page's list, where null entries mark
 * blank slots. getView builds and binds a new ShelfItemView on each call, and swapItems reorders
 * two entries in place and records the new order through ReadHistory.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridefen.android.models.Book;
import com.bridefen.android.phone.bridefen.ui.data.ReadHistory;

import java.util.ArrayList;

/**
 * Adapter to return one page of books.
 */
public class BookAdapter extends BaseAdapter {
	public ArrayList books;
	private Context context;
	private ArrayList itemViews = new ArrayList();
	
	public BookAdapter(Context c, ArrayList books) {
		this.context = c;
		this.books = books;
		
		for (int i = 0; i < books.size(); ++i) {
			itemViews.add(new ShelfItemView(c));
		}
	}
	
	public int getCount() {
		return books.size();
	}
	public Book getItem(int position) {
		return (Book) books.get(position);
	}

	public ShelfItemView getItemView(int position) {
		return (ShelfItemView) itemViews.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Each insert-then-remove pair replaces one slot in place: for [A,B,C] swapping 0 and 2,
	 * add(0,C) and remove(1) give [C,B,C], then add(2,A) and remove(3) give [C,B,A].
	 */
	public void swapItems(int pos1, int pos2) {
		Book book1 = getItem(pos1);
		Book book2 = getItem(pos2);
		
		books.add(pos1, book2);
		books.remove(pos1 + 1);
		books.add(pos2, book1);
		books.remove(pos2 + 1);
		
		ReadHistory.swapBookOrder(this.context, book1, book2);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShelfItemView view = new ShelfItemView(context);
		view.initView();
		view.bind((Book) this.books.get(position));		
		return view;
	}
}

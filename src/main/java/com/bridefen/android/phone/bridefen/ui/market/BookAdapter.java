/*
 * Supplies Book rows to a list from a CachedList, reusing one BookItemView per recycled row; the
 * category given with the data goes only to row views created afterwards.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridefen.android.models.Book;
import com.bridefen.android.phone.bridefen.data.CachedList;

import java.util.ArrayList;
import java.util.List;

public class BookAdapter extends BaseAdapter {

	/**
	 * Read only when a new row view is built, so recycled rows keep the category they were created
	 * with.
	 */
	private String category;

	private List books = new ArrayList();

	private Context context;

	public BookAdapter(Context context) {
		this.context = context;
	}

	/**
	 * A null list or null items makes books null, getCount then reports 0, and getView is not
	 * asked for rows.
	 */
	public void setBookData(CachedList books) {
		if (books != null && books.getItems() != null) {
			this.books = books.getItems();
		} else {
			this.books = null;
		}
	}

	/**
	 * Same null handling as setBookData, and it also replaces the category used for newly built
	 * rows.
	 */
	public void setBookDataWithCategory(CachedList books, String category) {
		if (books != null && books.getItems() != null) {
			this.books = books.getItems();
		} else {
			this.books = null;
		}
		this.category = category;
	}

	@Override
	public int getCount() {
		return books != null ? books.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return books != null ? position : null;
	}

	@Override
	public long getItemId(int position) {
		return books != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookItemView holder;
		// A null convertView means there is no recycled row to reuse; otherwise its tag must hold
		// the BookItemView stored at creation.
		if (convertView == null) {
			holder = new BookItemView(context, category);
			convertView = holder.createView();
			convertView.setTag(holder);
		} else {
			holder = (BookItemView) convertView.getTag();
		}
		// 加载书籍到listview中
		holder.bind((Book) books.get(position));
		return convertView;
	}

}

/*
 * Feeds the Book items of a CachedList into a list view, building each row through a
 * CustomPopupItem that is kept in the row view's tag and rebound whenever the row is reused.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridefen.android.models.Book;
import com.bridefen.android.phone.bridefen.data.CachedList;

import java.util.ArrayList;
import java.util.List;

public class BookListAdapter extends BaseAdapter
{
	private List items = new ArrayList();
	private Context context;
	
	public BookListAdapter(Context context, CachedList data)
	{
		this.context = context;
		// A null list at construction keeps the empty default list, so getCount starts at 0.
		if (data != null)
		{
			items = data.getItems();
		}
	}
	public void setData(CachedList data)
	{
		if (data != null)
		{
			items = data.getItems();
		}
		else
		{
			// Unlike the constructor, null here clears items, and getCount then reports 0.
			items = null;
		}
	}
	@Override
	public int getCount()
	{
		return items != null ? items.size() : 0;
	}
	@Override
	public Object getItem(int position)
	{
		return items != null ? position : null;
	}
	@Override
	public long getItemId(int position)
	{
		return items != null ? position : 0;
	}
	@Override
	public View getView(int position, View conventView, ViewGroup parent)
	{
		CustomPopupItem item;
		if (conventView == null)
		{
			item = new CustomPopupItem(context);
			conventView = item.createView();
			// The holder rides on the view tag so a recycled row skips createView and is only
			// rebound.
			conventView.setTag(item);
		}
		else
		{
			item = (CustomPopupItem)conventView.getTag();
		}
		item.bindItem((Book)items.get(position));
		
		return conventView;
	}

}

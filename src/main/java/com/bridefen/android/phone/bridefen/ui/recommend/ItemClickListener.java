/*
 * Opens DetailsRecommendActivity for a tapped book row. It passes the book object and its
 * identifiers as string extras in a Bundle.
 */
package com.bridefen.android.phone.bridefen.ui.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bridefen.android.phone.bridefen.ui.market.BookItemView;

class ItemClickListener implements AdapterView.OnItemClickListener{
	
	final RecommendActivity activity;
	ItemClickListener(RecommendActivity activity){
		this.activity = activity;
	}

	@Override 
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, DetailsRecommendActivity.class);//创建Intent
		// Each row's tag must be a BookItemView. The "more" footer row is added as not selectable,
		// so it does not reach this listener.
		BookItemView b = (BookItemView)view.getTag();
		Bundle bundle = new Bundle();//创建Bundle
		bundle.putString("store", "true");
		bundle.putString("activity", "recommend_list");
		bundle.putString("search_key", b.bookId);
		// The position is sent as a string, for example "3".
		bundle.putString("position", position + "");
		bundle.putSerializable("content", b.book);//利用Bundle传值
		intent.putExtras(bundle);//将Bundle放进Intent
		activity.startActivity(intent);//激活Activity
	}
	
}

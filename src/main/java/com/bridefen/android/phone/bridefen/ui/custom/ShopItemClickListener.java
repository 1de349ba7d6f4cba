package com.bridefen.android.phone.bridefen.ui.custom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridefen.android.phone.bridefen.data.ShopItem;
import com.bridefen.android.phone.bridefen.ui.custom.laucher.DragState;

import java.util.ArrayList;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
	final CustomActivity activity;
	
	ShopItemClickListener(CustomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int indext, long arg3) {
		// The item is taken from the current page of activity.pages, indexed by the clicked
		// position.
		final ShopItem item = (ShopItem) ((ArrayList) activity.pages.get(DragState.currentPage)).get(indext);
		if(item != null){
			// An item without a name shows the empty layout and triggers a retry instead of
			// opening a shop.
			if(item.getName() == null || "".equals(item.getName()))
			{
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.retryButton.performClick();
			}
			else
			{
				// Clicks during a drag are ignored, so dragging an icon does not open the shop.
				if (!DragState.dragging)
				{
					// 跳转
					ShopItem select = (ShopItem) ((ArrayList) activity.pages.get(DragState.currentPage)).get(indext);
					Intent intent = new Intent(activity, CustomListActivity.class);
					intent.putExtra("shop_name", select.getName());
					intent.putExtra("shop_code", select.getCode());
					activity.startActivity(intent);
				}
			}
		}
	}
}

package com.bridefen.android.phone.bridefen.ui.custom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridefen.android.phone.bridefen.data.ChannelInfo;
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
		// The item is taken from the current page of activity.pageLists, indexed by the clicked
		// position.
		final ChannelInfo item = (ChannelInfo) ((ArrayList) activity.pageLists.get(DragState.currentPage)).get(indext);
		if(item != null){
			// An item without a name is the "add" slot: it opens the channel picker instead of
			// a shop.
			if(item.getName() == null || "".equals(item.getName()))
			{
				activity.drawerHandle.performClick();
			}
			else
			{
				// Clicks during a drag are ignored, so dragging an icon does not open the shop.
				if (!DragState.dragging)
				{
					// 跳转
					ChannelInfo select = (ChannelInfo) ((ArrayList) activity.pageLists.get(DragState.currentPage)).get(indext);
					Intent intent = new Intent(activity, CustomListActivity.class);
					intent.putExtra("shop_name", select.getName());
					intent.putExtra("shop_code", select.getCode());
					activity.startActivity(intent);
				}
			}
		}
	}
}

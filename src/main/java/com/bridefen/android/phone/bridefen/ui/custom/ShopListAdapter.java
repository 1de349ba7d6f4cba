/*
 * Shows a list of ChannelInfo shops, one freshly built CustomItemView per position, and lets drag
 * code swap two entries while keeping ReadHistory's stored records and DragState.pageItems in
 * step.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridefen.android.phone.bridefen.data.ChannelInfo;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.data.ReadHistory;
import com.bridefen.android.phone.bridefen.ui.custom.laucher.DragState;

import java.util.ArrayList;

public class ShopListAdapter extends BaseAdapter {
	public ArrayList items;
	private Context context;
	private TextView textView;
	
	public ShopListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }
	
	public void setItems(ArrayList items) {
		this.items = items;
	}
	
	@Override
	public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    // 交换position1和position2的内容
    public void swapItems(int position1, int position2) {  
    	// The stored records are swapped first, then the list; each add shifts the old item one
    	// place right so the following remove drops it. With [A,B,C], swapping 0 and 2 gives
    	// add(0,C) [C,A,B,C], remove(1) [C,B,C], add(2,A) [C,B,A,C], remove(3) [C,B,A].
    	ChannelInfo obj2 = (ChannelInfo) getItem(position2);
    	ChannelInfo obj1 = (ChannelInfo) getItem(position1);
    	ReadHistory.swapRecords(context, obj1, obj2);
   
    	items.add(position1, obj2);  
    	items.remove(position1+1);  
    	items.add(position2, obj1);   
    	items.remove(position2+1);
    	
    	// DragState.pageItems is reloaded from ReadHistory rather than built from items.
    	DragState.pageItems = ReadHistory.getAllRecords(MyApplication.appContext);
    }  
    
    /*
     * 描述：根据位置生成条目视图
     */
    @Override  
    public View getView(final int position, View convertView, ViewGroup parent) {  
        CustomItemView itemView = new CustomItemView(context);
        itemView.initViews();
        itemView.bind((ChannelInfo) items.get(position));
        
        return itemView;  
    }  
}

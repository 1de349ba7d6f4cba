/*
 * Places one ad view on a page: attach builds an AdLayout, tags it with the ad item's action and
 * adds it to the page layout at the item's box, converted through the page state.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;

import com.bridefen.android.advertise.wigdet.AdLayout;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.model.AdItem;

public class AdLayoutItem extends LayoutItem
{
	private AdItem item;
	
	public AdLayoutItem(AdItem item)
	{
		this.item = item;
	}
    @Override
    public boolean attach(Context context, AbsoluteLayout layout, PageLayoutState state, ReaderItemInfo label)
    {
    	AdLayout adview = new AdLayout(context);
    	// Without a label the ad gets an empty style.
    	String style = "";
    	if (label != null)
    	{
    		style = label.getLabel();
    	}

    	adview.setStyle(style);
    	adview.setTag(item.getAction());
    	android.widget.AbsoluteLayout.LayoutParams adLp = createLayoutParams(state,item.getX(),item.getY(),item.getWidth(),item.getHeight());
    	layout.addView(adview, adLp);
    	return true;
    }
}

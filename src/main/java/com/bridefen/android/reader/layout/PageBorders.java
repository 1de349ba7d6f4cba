package com.bridefen.android.reader.layout;

import android.content.Context;

import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.ImageView;

/**
 * Draws white bars around the page area. The side margin is pageInfo.getMarginLeft() and the top
 * margin is getMarginTop(). A zero margin adds no bars on that side.
 */
public class PageBorders 
{
	/**
	 * Adds borders to the page based on the specified page layout.
	 * 
	 * @param context the context for the layout
	 * @param facade the layout to attach to
	 * @param pageInfo the contextual information of the page
	 */
	public static void addBorders(Context context, AbsoluteLayout facade,
			PageLayoutState pageInfo) 
	{

		// Top and bottom bars span the zoomed page plus both side margins. E.g. margin 10, view
		// width 300 and zoom 2 give 620 px.
		if (pageInfo.getMarginTop() > 0) 
		{
			ImageView startBorder = new ImageView(context);
			ImageView endBorder = new ImageView(context);
			startBorder.setBackgroundColor(0xFFFFFFFF) ;
			endBorder.setBackgroundColor(0xFFFFFFFF) ;
			android.widget.AbsoluteLayout.LayoutParams spLp = new android.widget.AbsoluteLayout.LayoutParams(pageInfo.getMarginLeft()*2 	
				+ (int)(pageInfo.getViewWidth() * pageInfo.getZoom()), pageInfo.getMarginTop(),
				0,	0);
			android.widget.AbsoluteLayout.LayoutParams epLp = new android.widget.AbsoluteLayout.LayoutParams(pageInfo.getMarginLeft()*2 
				+ 	(int)(pageInfo.getViewWidth() * pageInfo.getZoom()), pageInfo.getMarginTop(),
				0, pageInfo.getMarginTop() 
				+ (int)(pageInfo.getViewHeight() * pageInfo.getZoom()) );
			facade.addView(startBorder, spLp);
			facade.addView(endBorder, epLp);

		}

		// Left and right bars, each as wide as the side margin and as tall as the zoomed page,
		// placed on either side of it below the top margin.
		if (pageInfo.getMarginLeft() > 0) 
		{
			ImageView topBorder = new ImageView(context);
			ImageView bottomBorder = new ImageView(context);
			topBorder.setBackgroundColor(0xFFFFFFFF) ;
			bottomBorder.setBackgroundColor(0xFFFFFFFF) ;
			android.widget.AbsoluteLayout.LayoutParams spLp = new android.widget.AbsoluteLayout.LayoutParams(pageInfo.getMarginLeft(), (int) (pageInfo
					.getViewHeight() * pageInfo.getZoom()), 0, pageInfo.getMarginTop());
			android.widget.AbsoluteLayout.LayoutParams epLp = new android.widget.AbsoluteLayout.LayoutParams(
					pageInfo.getMarginLeft(), (int) (pageInfo.getViewHeight() * pageInfo
							.getZoom()), pageInfo.getMarginLeft() + (int) (pageInfo.getViewWidth() * pageInfo
							.getZoom()), pageInfo.getMarginTop());
			facade.addView(topBorder, spLp);
			facade.addView(bottomBorder, epLp);
		}

	}
}

/*
 * Builds a page's link layer: a background image with a transparent button on top. The button is
 * placed by AppConfig.pageWidth and AppConfig.maxPages, and the frame is added at the page margins
 * with white masks over the margin bands. The background drawable and a type code come from
 * pageWidth, and the button's box comes from type and maxPages. A PopupLinkListener that holds
 * this builder handles button clicks.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bridefen.android.pad.test.Drawables;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.AppConfig;
import com.bridefen.android.reader.mainfile.ImageView;

public class PageControlsBuilder {

	public void addPageControls(Context context, AbsoluteLayout parent, PageLayoutState state, String name) {

		// Zoomed page size, truncated to int: for example, viewWidth 1024 at zoom 0.75 gives 768.
		int width = (int) (state.getViewWidth() * state.getZoom());

		int height = (int) (state.getViewHeight() * state.getZoom());
		ImageView colorView = new ImageView(context);
		LinearLayout rowView;
		
		// Type 1 only for pageWidth 1. Pages with pageWidth 0 and any other value share the plain
		// background and type 2.
		int type = 0;
		switch(AppConfig.pageWidth) {
			case 1:	
				colorView.setBackgroundDrawable(context.getResources()
						.getDrawable(Drawables.linkPageBackgroundAlt));
				type = 1;
				break;
			case 0:
				colorView.setBackgroundDrawable(context.getResources()
						.getDrawable(Drawables.linkPageBackground));
				type = 2;
				break;
			default:
				colorView.setBackgroundDrawable(context.getResources()
						.getDrawable(Drawables.linkPageBackground));
				type = 2;
				break;
		}
		FrameLayout fl = new FrameLayout(context);
		
		rowView = new LinearLayout(context);
		
		// Order matters in the FrameLayout: colorView is drawn first, so the button row sits on
		// top of the background.
		fl.addView(colorView);
		fl.addView(rowView);
		
		
		Button link = new Button(context);
		link.setBackgroundColor(Color.TRANSPARENT);
		if(AppConfig.maxPages == 1)
		{
			if(type==2)
			{
				// This branch uses fixed pixels (110x110 at top 564, left 785), so unlike the
				// other branches it ignores zoom and view size.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(110, 110);
				layoutParams.topMargin = 564;
				layoutParams.leftMargin = 785;
				rowView.addView(link, layoutParams);
			}
			else if(type==1)
			{
				// The button box is a fraction of the zoomed view. For viewWidth 1000, viewHeight
				// 800 and zoom 1 this gives 130x120 at top 264, left 680.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (state.getViewWidth()*0.13*state.getZoom()),(int) (state.getViewHeight()*0.15*state.getZoom()));
				layoutParams.topMargin = (int) (state.getViewHeight()*0.33*state.getZoom());
				layoutParams.leftMargin = (int) (state.getViewWidth()*0.68*state.getZoom());
				rowView.addView(link, layoutParams);
			}
		}
		else
		{
			if(type==2)
			{
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (state.getViewWidth()*0.13*state.getZoom()),(int) (state.getViewHeight()*0.15*state.getZoom()));
				layoutParams.topMargin = (int) (state.getViewHeight()*0.4*state.getZoom());
				layoutParams.leftMargin = (int) (state.getViewWidth()*0.8*state.getZoom());
				rowView.addView(link, layoutParams);
			}
			else if(type==1)
			{
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (state.getViewWidth()*0.13*state.getZoom()),(int) (state.getViewHeight()*0.15*state.getZoom()));
				layoutParams.topMargin = (int) (state.getViewHeight()*0.33*state.getZoom());
				layoutParams.leftMargin = (int) (state.getViewWidth()*0.67*state.getZoom());
				rowView.addView(link, layoutParams);
			}
		}
		
		link.setOnClickListener(new PopupLinkListener(this, context));
		// The frame is placed at the page margins with the zoomed size computed above.
		parent.addView(fl, new android.widget.AbsoluteLayout.LayoutParams(width,
				height, state.getMarginLeft(), state.getMarginTop()));
		ImageView mask1 = new ImageView(context);
		ImageView mask2 = new ImageView(context);
		mask1.setBackgroundColor(Color.WHITE);
		mask2.setBackgroundColor(Color.WHITE);
		// Only one pair of masks is added. A nonzero top margin gets bands above and below the
		// page, and otherwise a nonzero left margin gets bands left and right. For marginTop 50
		// and height 700, mask2 starts at y 750 and is 50 high.
		if(state.getMarginTop() != 0)
		{
			android.widget.AbsoluteLayout.LayoutParams lp1 = new android.widget.AbsoluteLayout.LayoutParams(width, state.getMarginTop(), 0, 0);
			android.widget.AbsoluteLayout.LayoutParams lp2 = new android.widget.AbsoluteLayout.LayoutParams(width, state.getMarginTop(), 0, height + state.getMarginTop());
			parent.addView(mask1,lp1);
			parent.addView(mask2,lp2);
		}
		else if(state.getMarginLeft() != 0)
		{
			android.widget.AbsoluteLayout.LayoutParams lp1 = new android.widget.AbsoluteLayout.LayoutParams(state.getMarginLeft(), height, 0, 0);
			android.widget.AbsoluteLayout.LayoutParams lp2 = new android.widget.AbsoluteLayout.LayoutParams(state.getMarginLeft(), height, width + state.getMarginLeft(), 0);
			parent.addView(mask1,lp1);
			parent.addView(mask2,lp2);
		}
		
	}
}

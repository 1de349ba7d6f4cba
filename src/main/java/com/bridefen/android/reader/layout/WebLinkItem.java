package com.bridefen.android.reader.layout;

import android.content.Context;
import android.webkit.WebView;

import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.FocusElement;

import java.net.URLEncoder;

/**
 * A focus destination that shows its link in a web view laid over the item's area.
 */
public class WebLinkItem extends FocusDestBaseLayout
{
	public WebLinkItem(FocusElement item, HotSpotLayer layer) 
	{
		super(item, layer);
	}


	/**
	 * Attaches this item to the specified layout, showing the linked page in a
	 * web view.
	 * 
	 * @param facade
	 *            the layout to attach to
	 * @param pageInfo
	 *            the contextual information of the page
	 * @param overlay
	 *            the overlay options
	 * @return <code>true</code> if this item has been successfully attached,
	 *         or <code>false</code> otherwise
	 */
	@Override
	public boolean attach(Context context, AbsoluteLayout facade,
			PageLayoutState pageInfo, ReaderItemInfo overlay) 
	{
		this.startTime = System.currentTimeMillis();
		this.context = context;

		WebView mainWeb = new WebView(context);

		// Outside "singlebook" mode (compared ignoring case) the redirect also carries app code,
		// book and user. If book or user is null there, the raw item URL is loaded instead. A null
		// rootPath takes the plain redirect.
		String targetUrl = null;
		if (Reader.rootPath!=null&&!Reader.rootPath.equalsIgnoreCase("singlebook"))
		{
			if (Reader.name != null && Reader.uid != null) 
			{
				// The single-argument URLEncoder.encode uses the platform default charset.
				targetUrl = "http://www.reader-portal.example/url.jsp?url="
						+ URLEncoder.encode(this.item.getUrl())
						+ "&appcode="
						+ context.getString(StringKeys.appCode)
						+ "&pkgid="
						+ Reader.name
						+ "&uid=" + Reader.uid;
			}
		} else
		{
			targetUrl = "http://www.reader-portal.example/url.jsp?url="
					+ URLEncoder.encode(this.item.getUrl());
		}
		if (targetUrl != null) 
		{
			mainWeb.loadUrl(targetUrl);
		} 
		else if(this.item.getUrl() != null)
		{
			mainWeb.loadUrl(this.item.getUrl());
		}
		mainWeb.setOnClickListener(new WebDismissListener(this,facade,mainWeb));
		if (getViews() == null)
			setViews(new java.util.ArrayList());
		getViews().add(mainWeb);
		facade.addView(mainWeb, this.createLayoutParams(pageInfo, this.item.getX(),
				this.item.getY(), this.item.getWidth(), this.item.getHeight()));

		return true;
	}
}

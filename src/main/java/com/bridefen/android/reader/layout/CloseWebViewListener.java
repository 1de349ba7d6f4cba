/*
 * On click, closes the web view shown by the owning MenuDialog. It stamps closeTime on the owner,
 * hides the menu, removes the web view from the layout and dismisses the dialog; the time is
 * recorded before any teardown step.
 */
package com.bridefen.android.reader.layout;

import android.view.View;
import android.webkit.WebView;

import com.bridefen.android.reader.mainfile.AbsoluteLayout;

class  CloseWebViewListener implements View.OnClickListener
{
	private final  WebView webView ;
	private final  AbsoluteLayout layout ;
	final MenuDialog owner;
	CloseWebViewListener(final MenuDialog owner, final AbsoluteLayout layout,final  WebView webView )
	{
		this.owner = owner;
		this.layout = layout ;
		this.webView = webView;
	}

	@Override
	public void onClick(View view) {
		this.owner.closeTime = System.currentTimeMillis();
		this.owner.setMenuVisible(false);
		this.layout.removeView(this.webView) ;
		this.owner.dismiss() ;
	}
}

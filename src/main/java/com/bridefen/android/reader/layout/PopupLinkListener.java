package com.bridefen.android.reader.layout;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.reader.common.inerInternet.PopupInternetActivity;
import com.bridefen.android.reader.mainfile.Reader;

import java.net.URLEncoder;

/**
 * A listener for a click on the popup link item.
 * 
 */
class PopupLinkListener implements View.OnClickListener {
	final PageControlsBuilder owner;
	/** The context to launch the page link in. */
	private final Context context;

	/**
	 * Initializes a new instance of this class.
	 * 
	 * @param context
	 *            the context to launch the page link in
	 */
	PopupLinkListener(final PageControlsBuilder owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	/**
	 * Opens the home URL in PopupInternetActivity via the "fileName" extra. Outside singlebook
	 * mode it uses the redirect with app code, book and user. In singlebook mode or with a null
	 * rootPath it uses the plain redirect. When book or user is missing it opens the raw URL.
	 */
	@Override
	public void onClick(View v) {
		String localUrl = this.context.getString(StringKeys.homeUrl);
		String targetUrl = null;
		if (Reader.rootPath!=null&&!Reader.rootPath.equalsIgnoreCase("singlebook"))
		{
			if (Reader.name != null && Reader.uid != null) {
				targetUrl = "http://www.reader-portal.example/url.jsp?url="
						+ URLEncoder.encode(localUrl)
						+ "&appcode="
						+ context.getString(StringKeys.appCode)
						+ "&pkgid="
						+ Reader.name
						+ "&uid=" + Reader.uid;
			}
		} else {
			targetUrl = "http://www.reader-portal.example/url.jsp?url="
					+ URLEncoder.encode(localUrl);
		}
		if (targetUrl != null) {
			Intent intent = new Intent(context, PopupInternetActivity.class);
			intent.putExtra("fileName", targetUrl);
			context.startActivity(intent);

		} else if(localUrl!= null){

			Intent intent = new Intent(context, PopupInternetActivity.class);
			intent.putExtra("fileName", localUrl);
			context.startActivity(intent);
		}

	}
}

/*
 * Turns an integer error code into a short toast. Each listed code fetches its own string resource
 * from StringKeys through the given context. Codes 3 to 6 show nothing, and -1 together with any
 * unlisted code falls back to the default message. The class keeps no state, and Toast.makeText
 * needs a thread with a Looper, normally the UI thread.
 */
package com.bridefen.android.vcpaper;

import android.content.Context;
import android.widget.Toast;

import com.bridefen.android.pad.test.StringKeys;

public class ErrorToaster {

	public static void showError(Context context, int errorCode) {
		switch (errorCode) {
		// -1 shows the same default text as the default branch.
		case -1:
			Toast.makeText(context, context.getString(StringKeys.errorDefault),Toast.LENGTH_SHORT).show();
			break;
		case 0: 
			Toast.makeText(context, context.getString(StringKeys.error0),
					Toast.LENGTH_SHORT).show();
			break;
		// Codes 1 and 2 match what ListImageDownloadTask.downloadImage returns for "No Signal" and
		// for ApiException.
		case 1: 
			Toast.makeText(context, context.getString(StringKeys.errorNoSignal),
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(context, context.getString(StringKeys.errorApi),
					Toast.LENGTH_SHORT).show();
			break;
		// Codes 3 through 6 are swallowed without any toast, unlike unlisted codes, which still
		// get the default message.
		case 3:
			break;
		case 4:
			break;
		case 5:
			break;
		case 6:
			break;

		// Codes 401 to 424 each use the StringKeys constant with the same number; gaps such as 406
		// to 409, 414, 415 and 417 are not listed, so 414, for example, shows the default message.
		case 401:
			Toast.makeText(context, context.getString(StringKeys.error401),
					Toast.LENGTH_SHORT).show();
			break;
		case 402:
			Toast.makeText(context, context.getString(StringKeys.error402),
					Toast.LENGTH_SHORT).show();
			break;
		case 403:
			Toast.makeText(context, context.getString(StringKeys.error403),
					Toast.LENGTH_SHORT).show();
			break;
		case 404:
			Toast.makeText(context, context.getString(StringKeys.error404),
					Toast.LENGTH_SHORT).show();
			break;
		case 405:
			Toast.makeText(context, context.getString(StringKeys.error405),
					Toast.LENGTH_SHORT).show();
			break;
		case 410:
			Toast.makeText(context, context.getString(StringKeys.error410),
					Toast.LENGTH_SHORT).show();
			break;
		case 411:
			Toast.makeText(context, context.getString(StringKeys.error411),
					Toast.LENGTH_SHORT).show();
			break;
		case 412:
			Toast.makeText(context, context.getString(StringKeys.error412),
					Toast.LENGTH_SHORT).show();
			break;
		case 413:
			Toast.makeText(context, context.getString(StringKeys.error413),
					Toast.LENGTH_SHORT).show();
			break;
		case 416:
			Toast.makeText(context, context.getString(StringKeys.error416),
					Toast.LENGTH_SHORT).show();
			break;
		case 418:
			Toast.makeText(context, context.getString(StringKeys.error418),
					Toast.LENGTH_SHORT).show();
			break;
		case 419:
			Toast.makeText(context, context.getString(StringKeys.error419),
					Toast.LENGTH_SHORT).show();
			break;
		case 420:
			Toast.makeText(context, context.getString(StringKeys.error420),
					Toast.LENGTH_SHORT).show();
			break;
		case 421:
			Toast.makeText(context, context.getString(StringKeys.error421),
					Toast.LENGTH_SHORT).show();
			break;
		case 422: 	
			Toast.makeText(context, context.getString(StringKeys.error422),
					Toast.LENGTH_SHORT).show();
			break;
		case 423: 	
			Toast.makeText(context, context.getString(StringKeys.error423),
					Toast.LENGTH_SHORT).show();
			break;
		case 424: 	
			Toast.makeText(context, context.getString(StringKeys.error424),
					Toast.LENGTH_SHORT).show();
			break;
	
		// Only 500 and 503 have their own messages in this range; 501, for example, falls through
		// to the default.
		case 500:
			Toast.makeText(context, context.getString(StringKeys.error500),
					Toast.LENGTH_SHORT).show();
			break;
		case 503:
			Toast.makeText(context, context.getString(StringKeys.error503),
					Toast.LENGTH_SHORT).show();
			break;	
		// Catches every code not listed above, for example 7 or 600.
		default: 
			Toast.makeText(context, context.getString(StringKeys.errorDefault),
					Toast.LENGTH_SHORT).show();
			break;
		
		}
	}
}

/*
 * Consumes every touch on a text item and logs the action. On each event it also re-enables the
 * reader's view pager touch handling whenever the owner has a reader.
 */
package com.bridefen.android.reader.layout;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class TextTouchListener  implements View.OnTouchListener
{
	final 	TextLayoutItem  owner;
	
	TextTouchListener(final TextLayoutItem  item )
	{
		this.owner= item  ;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int action = event.getAction();
		Log.v("TextLayoutItem","event : down");
		
		if (this.owner.reader != null)
			this.owner.reader.viewPager.setTouchEnabled(true);
		// getAction is compared without masking, so only plain UP, CANCEL and MOVE values match.
		// Matching cases only log.
		switch (action) {
		case MotionEvent.ACTION_UP:
			Log.v("TextLayoutItem","event : up");
			break;
		case MotionEvent.ACTION_CANCEL:
			Log.v("TextLayoutItem","event : cancel");
			break;

		case MotionEvent.ACTION_MOVE:
			Log.v("TextLayoutItem","event : move");
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;

	
	}
}

/*
 * Routes each touch on a page element to its panorama renderer. It first tells the Reader's scroll
 * layout and view pager not to intercept, so the renderer keeps getting the rest of the gesture.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bridefen.android.reader.mainfile.Reader;

class ControllerTouchListener implements View.OnTouchListener{

	final PageElementLayout owner;
	 private final Context context;
	
	 ControllerTouchListener(PageElementLayout owner,Context context){
		this.owner = owner;
	    this.context = context; 
	 }
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		System.out.println("abcde "+event.getAction());
		Reader reader = null;
		try{
		if(context instanceof Reader){
			reader = (Reader)context;	
		}
		if(reader != null){	 
		   reader.scrollLayout.requestDisallowInterceptTouchEvent(true);
			reader.viewPager.requestDisallowInterceptTouchEvent(true);
		}
		}catch (NullPointerException e) {
			// either container may be missing
		}
		((PageElementLayout)owner).panorama.renderer.onTouchEvent(event);
        // Returning true consumes the event, so later events of the same gesture come back to this
        // listener.
        return true;
	}

	
}

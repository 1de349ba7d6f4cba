/*
 * Closes the owning MenuDialog on a confirmed single tap. It stamps closeTime, hides the menu,
 * takes popupLayout out of the container, refreshes the container, empties popupLayout and
 * dismisses the dialog.
 */
package com.bridefen.android.reader.layout;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener  implements GestureDetector.OnDoubleTapListener
{
	final MenuDialog owner;
	TapGestureListener(final MenuDialog owner)
	{
		this.owner = owner;
	}
	
	@Override
    public boolean onDoubleTap(MotionEvent e) {
       
        // Double taps are reported as handled and do nothing. Android calls onSingleTapConfirmed
        // only for a tap that no second tap follows.
        return true ;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
  
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        this.owner.closeTime = System.currentTimeMillis();
        this.owner.setMenuVisible(false) ;
        this.owner.container.removeView(this.owner.popupLayout) ;
        this.owner.refreshContainer(this.owner.container);
        this.owner.popupLayout.removeAllViews() ;
        this.owner.dismiss() ;
        return false;
    }
};

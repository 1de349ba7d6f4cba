/*
 * Fades out the market search popup when it is visible and closes the soft keyboard. A tap while
 * it is hidden does nothing.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

class SearchBoxHideListener implements View.OnClickListener{

    final MarketActivity activity;

    SearchBoxHideListener(MarketActivity activity) {
        this.activity = activity;        
    }

    public void onClick(View v) {
        if (activity.searchPopup.getVisibility() == View.VISIBLE) {
        	//淡出searchPopup  
	        Animation alphaAnimation = new AlphaAnimation(1, 0);
	        // The fade lasts 300 ms, going from fully opaque to fully transparent.
	        alphaAnimation.setDuration(300);  
	        activity.searchPopup.startAnimation(alphaAnimation);  
	        //隐藏虚拟键盘
	        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	        View focus = activity.getCurrentFocus();
	        // The keyboard is dismissed through the focused view's window, or through the tapped
	        // view when nothing has focus.
	        imm.hideSoftInputFromWindow((focus != null ? focus : v).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	        activity.searchPopup.setVisibility(View.GONE);
        }
    }

}

/*
 * Hides the book list's search panel when the panel is clicked while showing: it starts a 300 ms
 * fade-out, dismisses the soft keyboard if some view has focus, and then sets the panel gone.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

class SearchPanelCloseListener implements View.OnClickListener {

    final BookListActivity activity;

    SearchPanelCloseListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.searchLayout.getVisibility() == View.VISIBLE) {
            // 搜索面板隐藏动画
            Animation mAnimation = new AlphaAnimation(1, 0);
            mAnimation.setDuration(300);
            activity.searchLayout.startAnimation(mAnimation);
            // The focus check guards the window-token lookup, since with no focused view there is
            // no token to pass to the input method manager.
            if (activity.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            activity.searchLayout.setVisibility(View.GONE);
        }
    }
}

/*
 * Dismisses the search panel of SearchPrefectureActivity when clicked. The soft keyboard is closed
 * first, with the focused view's window token or the clicked view's when nothing has focus, and
 * then a visible panel fades out.
 */
package com.bridefen.android.phone.bridefen.ui.market.search;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

class PrefectureHideSearchListener implements View.OnClickListener {
    final SearchPrefectureActivity activity;

    PrefectureHideSearchListener(SearchPrefectureActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        // 关闭输入法键盘
        View focus = activity.getCurrentFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(
                        (focus != null ? focus : v).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (activity.searchLayout.getVisibility() == View.VISIBLE) {
            // 渐变
            Animation alpha = new AlphaAnimation(1f, 0f);
            alpha.setDuration(300);
            activity.searchLayout.startAnimation(alpha);
            // The 300 ms fade starts before the panel is set to GONE, so it still plays out and
            // the panel afterwards takes no layout space.
            activity.searchLayout.setVisibility(View.GONE);
        }
    }
}

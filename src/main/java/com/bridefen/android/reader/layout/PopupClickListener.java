/*
 * Click handler for the shared static popup window. If the popup is showing, it stamps the owner's
 * end time, dismisses the popup, and then calls the owner's onDismissed.
 */
package com.bridefen.android.reader.layout;

import android.view.View;

/**
 * 点击后关闭popup窗口并通知所属视图
 */
class PopupClickListener implements View.OnClickListener {
    final BaseLayoutView owner;
    
    PopupClickListener(BaseLayoutView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (BaseLayoutView.popupWindow != null) {
            if (BaseLayoutView.popupWindow.isShowing()) {
                // Set before onDismissed runs, so the owner's report sees the close time.
                owner.endTime = System.currentTimeMillis();
                BaseLayoutView.popupWindow.dismiss();
                owner.onDismissed();
            }
        }
    }

}

/*
 * Dialog button handler that only dismisses the dialog it is attached to.
 */
package com.bridefen.android.widget;

import android.content.DialogInterface;

/**
 * 消失按钮监听事件
 */
class AlertDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

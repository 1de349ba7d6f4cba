/*
 * Two static helpers. One shows a platform AlertDialog whose confirm button dismisses it and then
 * calls a ConfirmCallback, while its cancel button only dismisses it. The other shows a short
 * toast pinned to the top, center or bottom of the screen. Neither helper keeps state or returns
 * the dialog or toast it shows.
 */
package com.bridefen.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class AlertHelper {

    /** 信息面板提示框顶对齐 */
    public static final int GRAVITY_TOP = 0;

    /** 信息面板提示框居中对齐 */
    public static final int GRAVITY_CENTER = 1;

    /** 信息面板提示框底对齐 */
    public static final int GRAVITY_BOTTOM = 2;

    /**
     * 显示确认信息
     *
     * @param context the context
     * @param title 标题
     * @param message 信息内容
     */
    public static void showAlertDialog(Context context, String title, String message, ConfirmCallback callback) {
        // The builder is used directly and never kept, so callers cannot reach the shown dialog
        // afterwards.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);

        // Confirm runs AlertConfirmListener, which dismisses before onConfirm, so the callback
        // runs with the dialog already closing; cancel gets AlertDismissListener and notifies
        // nobody.
        builder.setPositiveButton("确认", new AlertConfirmListener(callback));
        builder.setNegativeButton("取消", new AlertDismissListener());

        builder.create().show();
    }

    /**
     * 以Toast方式提示信息
     *
     * @param context the context
     * @param message 信息内容
     * @param tipsPanelType 信息面板类型{@link #GRAVITY_TOP} {@link #GRAVITY_CENTER}
     *            {@link #GRAVITY_BOTTOM}
     */
    public static void showToast(Context context, String message, int tipsPanelType) {
        // The guard returns silently for a null context, a null or empty message, or a type below
        // 0 or above 3, so bad input never shows a toast.
        if (context == null || message == null || message.equals("") || tipsPanelType > 3
                || tipsPanelType < 0) {
            return;
        }

        Toast toast = null;

        // Types 0, 1 and 2 map to Gravity TOP, CENTER and BOTTOM with zero x and y offsets; every
        // toast uses the short duration.
        switch (tipsPanelType) {
            case GRAVITY_TOP:
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 0);
                break;
            case GRAVITY_CENTER:
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                break;
            case GRAVITY_BOTTOM:
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, 0);
                break;
        }
        toast.show();
    }
}

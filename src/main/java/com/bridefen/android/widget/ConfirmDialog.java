/*
 * A plain Dialog subclass, used as the type that DialogBuilder builds. Its static
 * showConfirmDialog builds a prompt-icon dialog with an optional confirm button and an optional
 * cancel button, both reporting to one DialogCallback. It then shows the dialog and returns it so
 * the caller can dismiss it later.
 */
package com.bridefen.android.widget;

import android.app.Dialog;
import android.content.Context;

import com.bridefen.android.phone.bridefen.R;

public class ConfirmDialog extends Dialog {
    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 显示确认信息
     *
     * @param context the context
     * @param title 标题
     * @param message 信息
     * @param cancelable 是否显示确定按钮
     * @param discardable 是否显示取消按钮
     * @param confirmDialog 确定回调函数
     */
    public static Dialog showConfirmDialog(Context context, String title, String message, boolean cancelable,
            boolean discardable, DialogCallback confirmDialog) {
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(title)
                .setIconResource(R.drawable.prompt)
                .setMessage(message);

        // The flag named cancelable controls the confirm button and discardable the cancel button;
        // with both false the dialog has no buttons and is closed only in code or by back.
        if (cancelable) {
            builder.setPositiveButton(context.getString(R.string.confirm), new ConfirmCallbackListener(confirmDialog));
        }

        if (discardable) {
            builder.setNegativeButton(context.getString(R.string.cancel), new CancelCallbackListener(confirmDialog));
        }

        Dialog dialog = builder.buildDialog();
        // Touching outside does not close it, so the user must answer through a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

}

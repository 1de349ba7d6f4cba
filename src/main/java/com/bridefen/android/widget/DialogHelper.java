/*
 * Static helpers for the custom dialog and for toasts. showConfirmDialog builds a DialogBuilder
 * dialog with the prompt icon and resource-labelled confirm and cancel buttons. Confirm dismisses
 * and runs the ActionCallback, and cancel only dismisses. The back key dismisses through
 * BackKeyListener, and outside touches are ignored. showToast matches AlertHelper's toast logic,
 * taking the CONFIRM_GRAVITY constants.
 */
package com.bridefen.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.bridefen.android.phone.bridefen.R;

/**
 * 用于Dialog和Toast封装
 * 
 */
public class DialogHelper {
	/** 信息面板提示框顶对齐 */
	public static final int CONFIRM_GRAVITY_TOP = 0;

	/** 信息面板提示框居中对齐 */
	public static final int CONFIRM_GRAVITY_CENTER = 1;

	/** 信息面板提示框底对齐 */
	public static final int CONFIRM_GRAVITY_BOTTOM = 2;

	/**
	 * 显示确认信息
	 * 
	 * @param context
	 * @param title
	 *            标题
	 * @param message
	 *            信息
	 * @param confirmDialog
	 *            确定回调函数
	 */
	public static void showConfirmDialog(Context context, String title,
			String message, ActionCallback confirmDialog) {
		// Confirm and cancel labels come from string resources, unlike AlertHelper's fixed text.
		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle(title)
				.setIconResource(R.drawable.prompt)
				.setMessage(message)
				.setPositiveButton(context.getString(R.string.confirm),
						new ConfirmActionClickListener(confirmDialog))
				.setNegativeButton(context.getString(R.string.cancel),
						new DismissClickListener());
		// Declared as Dialog though buildDialog returns a ConfirmDialog; the dialog is not
		// returned, so callers cannot dismiss it later.
		Dialog confirmDialogInst = builder.buildDialog();
		// Back press-down dismisses and is consumed, so the dialog closes through dismiss rather
		// than the platform's cancel path.
		confirmDialogInst.setOnKeyListener(new BackKeyListener());
		confirmDialogInst.setCanceledOnTouchOutside(false);
		confirmDialogInst.show();
	}

	/**
	 * 以Toast方式提示信息
	 * 
	 * @param context
	 * @param message
	 *            信息内容
	 * @param tipsPanelType
	 *            信息面板类型 CONFIRM_GRAVITY_TOP||CONFIRM_GRAVITY_CENTER ||
	 *            CONFIRM_GRAVITY_BOTTOM
	 */
	public static void showToast(Context context, String message, int tipsPanelType) {
		// Returns silently for a null context, a null or empty message, or a type outside 0 to 3.
		if(context == null || message == null ||message.equals("") || tipsPanelType > 3 || tipsPanelType < 0 ){
			return;
		}

		Toast toast = null;

		// 0, 1 and 2 pick TOP, CENTER or BOTTOM gravity with zero offsets and the short duration.
		switch (tipsPanelType) {
		case CONFIRM_GRAVITY_TOP:
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 0);
			break;
		case CONFIRM_GRAVITY_CENTER:
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			break;
		case CONFIRM_GRAVITY_BOTTOM:
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			break;
		}
		toast.show();
	}
}

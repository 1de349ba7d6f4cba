/*
 * Paired callback: onConfirm comes from ConfirmCallbackListener and onCancel from
 * CancelCallbackListener, both wired in ConfirmDialog.
 */
package com.bridefen.android.widget;

public interface DialogCallback {

	void onConfirm();

	void onCancel();

}

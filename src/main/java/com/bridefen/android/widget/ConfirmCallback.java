/*
 * Single-method callback that AlertConfirmListener runs once the alert dialog is dismissed.
 */
package com.bridefen.android.widget;

public interface ConfirmCallback {

    void onConfirm();

}

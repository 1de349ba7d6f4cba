/*
 * Callback CustomGrid invokes on every touch event it receives.
 */
package com.bridefen.android.phone.bridefen.ui.custom.laucher;

/**
 * 每次触摸事件时回调
 */
public interface TouchListener {
    public void onTouched();
}

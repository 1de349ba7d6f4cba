package com.bridefen.android.widget;

/**
 * @description 事件的回调
 */
public interface ActionCallback {
    /**
     * 回调方式
     */
    void onTriggered();
}

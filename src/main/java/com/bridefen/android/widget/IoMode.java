package com.bridefen.android.widget;

/**
 * @description io模式
 */
public enum IoMode {
    /**
     * 输入模式
     */
    IN,

    /**
     * 输出模式
     */
    OUT,

    /**
     * 输入和输出都有的模式
     */
    INOUT
}

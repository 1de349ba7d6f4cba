/*
 * Gives drawable resource ids from R.drawable a second set of names in one final class, with no
 * logic or mutable state, so other code can read any of these ids without a call order.
 */
package com.bridefen.android.pad.test;

/**
 * Drawables of the reader, named for their use; each is an alias of the field of R.
 */
public final class DrawableIds {
    /**
     * Each constant copies its int from R, so a resource that is renamed or removed breaks the
     * build here until its R reference is changed to match.
     */
    public static final int backDisabled = R.drawable.back_disabled;
    public static final int backEnabled = R.drawable.back_enabled;
    /**
     * Some fields keep the resource's own snake_case name, as here and in help_button_bg, while
     * most use camelCase.
     */
    public static final int category_button_bg = R.drawable.category_button_bg;
    public static final int closeNormal = R.drawable.close_normal;
    public static final int closePressed = R.drawable.close_pressed;
    public static final int forwardDisabled = R.drawable.forward_disabled;
    public static final int forwardEnabled = R.drawable.forward_enabled;
    public static final int handleClosed = R.drawable.handle_closed;
    public static final int handleOpened = R.drawable.handle_opened;
    public static final int help_button_bg = R.drawable.help_button_bg;
    /**
     * Android gives each drawable its own id, so no two of these constants are equal.
     */
    public static final int iconCopy = R.drawable.icon_copy;
    public static final int iconEmail = R.drawable.icon_email;
    public static final int iconKaixin = R.drawable.icon_kaixin;
    public static final int iconRenren = R.drawable.icon_renren;
    public static final int iconSina = R.drawable.icon_sina;
    public static final int iconSms = R.drawable.icon_sms;
    public static final int iconTencent = R.drawable.icon_tencent;
    public static final int leftTabNormal = R.drawable.left_tab_normal;
    public static final int leftTabSelected = R.drawable.left_tab_selected;
    public static final int listSelector = R.drawable.list_selector;
    public static final int rightTabNormal = R.drawable.right_tab_normal;
    public static final int rightTabSelected = R.drawable.right_tab_selected;
    public static final int three = R.drawable.three;
    public static final int two = R.drawable.two;
    // Names of the reader's share screens and page layouts.
    public static final int share_login_bg = R.drawable.share_login_bg;
    public static final int share_send_bg = R.drawable.share_send_bg;
}

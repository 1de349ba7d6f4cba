/*
 * Copies animation resource ids from R into constants, so the reader's code can use its own names
 * for them. Each value is read once, when the class is loaded.
 */
package com.bridefen.android.pad.test;

/**
 * Animations of the reader; each is an alias of the field of R.
 */
public final class AnimIds {
    public static final int down_move_to_top = R.anim.down_move_to_top;
    public static final int fade_in = R.anim.fade_in;
    public static final int fade_out = R.anim.fade_out;
    public static final int far_to_near = R.anim.far_to_near;
    public static final int left_move_to_right = R.anim.left_move_to_right;
    public static final int popup_animation = R.anim.popup_animation;
    public static final int right_move_to_left = R.anim.right_move_to_left;
    /**
     * Camel-case names map to underscore resource names here; textItemAnimation is
     * R.anim.text_item_animation. Renaming the resource changes only the right-hand side.
     */
    public static final int textItemAnimation = R.anim.text_item_animation;
    public static final int top_move_to_down = R.anim.top_move_to_down;
    public static final int tradeEnter = R.anim.trade_enter;
    public static final int tradeExit = R.anim.trade_exit;
    public static final int zoom_from_center = R.anim.zoom_from_center;
    // Names of the reader's share screens and page layouts.
    public static final int handleAnimation = R.anim.handle_animation;
}

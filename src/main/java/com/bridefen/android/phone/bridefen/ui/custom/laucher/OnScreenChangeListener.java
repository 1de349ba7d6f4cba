/*
 * Receives from the scroll layout each new current page index.
 */
package com.bridefen.android.phone.bridefen.ui.custom.laucher;

public interface OnScreenChangeListener {

    // 页面变化接口
    public abstract void onScreenChanged(int screen);

}

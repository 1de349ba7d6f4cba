/*
 * Receives from CustomGrid a drop made after turning pages.
 */
package com.bridefen.android.phone.bridefen.ui.custom.laucher;

public interface DropListener {

    /**
     * 拖动结束时回调
     */
    public abstract void onDrop(int dropPosition, int targetPosition, int currentPage, boolean inRemove);

}

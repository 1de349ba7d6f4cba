/*
 * Receives the numeric drag state codes and values that CustomGrid sends.
 */
package com.bridefen.android.phone.bridefen.ui.custom.laucher;

public interface DragStateListener {

    public abstract void onDragStateChanged(int dragstate, int value);

}

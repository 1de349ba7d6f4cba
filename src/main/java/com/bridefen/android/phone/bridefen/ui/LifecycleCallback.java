/*
 * Declares view-setup, generic event, reset, stop, pause, resume and finish callbacks that
 * implementing classes supply.
 */
package com.bridefen.android.phone.bridefen.ui;

public interface LifecycleCallback {
    public void initViews();

    public void onEvent(Object... args);

    public void onReset();

    public void onStop2();

    public void onPause2();

    public void onResume2();

    public void onFinish();

}

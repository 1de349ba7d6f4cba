/*
 * Runnable that calls openMainGroup on the activity given at construction, on whichever thread
 * runs it.
 */
package com.bridefen.android.phone.bridefen;

class ActivityRunnable implements Runnable {
    final BrideFenPhoneActivity activity;

    ActivityRunnable(BrideFenPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.openMainGroup();
    }
}

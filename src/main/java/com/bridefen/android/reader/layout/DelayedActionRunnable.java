package com.bridefen.android.reader.layout;

import android.content.Context;

import com.bridefen.android.pad.test.StringId;

class DelayedActionRunnable implements Runnable {
    private final Context context;
    private final int position;
    final SeekThread owner;

    /**
     * Constructor.
     *
     * @param owner The object that owns this listener.
     * @param context The applications context.
     * @param position The page to go to.
     */
    DelayedActionRunnable(final SeekThread owner, final Context context,
        final int position) {
        this.owner = owner;
        this.context = context;
        this.position = position;
    }

    @Override
    public void run() {
        ControllerWindow bar = this.owner.listener.bar;
        // With pauseOnSeek "Y" the drawer closes before the jump, so the page shows at once.
        if (context.getString(StringId.pauseOnSeek).equalsIgnoreCase("Y")) {
            bar.drawer.close();
        }
        bar.reader.goToPage(position);
    }
}

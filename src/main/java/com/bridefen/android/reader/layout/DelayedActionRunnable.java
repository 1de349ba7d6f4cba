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
     * @param position The position to seek the playback to.
     */
    DelayedActionRunnable(final SeekThread owner, final Context context,
        final int position) {
        this.owner = owner;
        this.context = context;
        this.position = position;
    }

    @Override
    public void run() {
        // Pauses first only when the pauseOnSeek string equals "Y", ignoring case; the seek
        // happens either way.
        if (context.getString(StringId.pauseOnSeek).equalsIgnoreCase("Y")) {
        this.owner.owner.owner.owner.pausePlayback();
        }
        this.owner.owner.owner.mediaView.seekTo(position);
    }

}

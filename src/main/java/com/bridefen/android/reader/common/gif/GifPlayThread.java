/*
 * Plays a GIF on its own thread: each pass takes the next frame from the view's decoder, stores
 * its bitmap on the view and posts an empty message to the view's handler so it gets drawn, then
 * sleeps for that frame's delay.
 */
package com.bridefen.android.reader.common.gif;

import android.os.Message;

/**
 * Shows the decoded frames one after another, each for its own delay, for as long as the view
 * loops and its decoder is alive.
 */
class GifPlayThread extends Thread {
    final GifView view;

    GifPlayThread(GifView view) {
        this.view = view;
    }

    @Override
    public void run() {
        GifDecoder decoder = view.decoder;
        // The loop ends when looping is switched off, the decoder is freed or the view gets a
        // different decoder, so a thread started for an older decoder stops on its own.
        while (view.loop && decoder != null && decoder == view.decoder && !decoder.isFreed()) {
            GifFrame frame = decoder.next();
            if (frame == null) {
                return;
            }
            view.frame = frame.bitmap;
            if (view.handler != null) {
                Message msg = view.handler.obtainMessage();
                view.handler.sendMessage(msg);
            }
            try {
                // A delay of zero or less becomes 100 ms.
                Thread.sleep(frame.delay > 0 ? frame.delay : 100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}

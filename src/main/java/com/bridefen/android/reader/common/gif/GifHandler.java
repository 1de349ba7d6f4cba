/*
 * Redraws the GifView on this handler's thread whenever any message arrives; the message content
 * is ignored.
 */
package com.bridefen.android.reader.common.gif;

import android.os.Handler;
import android.os.Message;

class GifHandler extends Handler {
    final GifView view;

    GifHandler(GifView gifView) {
        this.view = gifView;
    }

    @Override
    public void handleMessage(Message msg) {
        this.view.invalidate();
    }
}

/*
 * Invalidates the ImageSeriesView on the thread that created the handler whenever any message
 * arrives, ignoring its content.
 */
package com.bridefen.android.reader.common.series;

import android.os.Handler;
import android.os.Message;

class ImageSeriesHandler extends Handler {
    final ImageSeriesView view;

    ImageSeriesHandler(ImageSeriesView imageSeriesView) {
        this.view = imageSeriesView;
    }

    @Override
    public void handleMessage(Message msg) {
        view.invalidate();
    }
}

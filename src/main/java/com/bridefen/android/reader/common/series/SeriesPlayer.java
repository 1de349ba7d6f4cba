/*
 * Thread that plays an ImageSeriesView's frames after the configured start delay. Each round picks
 * the next node, either backwards by index when reverse is set or forward through the loader's
 * next. It then stores the node's bitmap in the view, posts a redraw and sleeps for the node's
 * delay. It pauses while the view is being touched and ends when playing is cleared.
 */
package com.bridefen.android.reader.common.series;

import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

class SeriesPlayer extends Thread {
    final ImageSeriesView view;

    SeriesPlayer(ImageSeriesView imageSeriesView) {
        this.view = imageSeriesView;
    }

    @Override
    public void run() {
        if (this.view.loader != null) {
            if (this.view.settings.getDelayTime() > 0) {
                SystemClock.sleep(this.view.settings.getDelayTime());
            }
            while (this.view.getPlaying()) {//循环帧播放帧图片
                Log.v(ImageSeriesView.TAG, "run...");
                if (!this.view.touching) {
                    long delay = 0;
                    BitmapNode current = null;
                    if (this.view.settings.isReverse()) {
                        // Reverse starts from the last frame because currentIndex is 0 at first;
                        // with 3 frames it shows 2, 1, 0 and then ends.
                        if (this.view.currentIndex == 0) {
                            current = this.view.loader.nodeAt(this.view.frameCount - 1);
                            this.view.currentIndex = this.view.frameCount - 1;
                        } else {
                            ImageSeriesView imageSeriesView = this.view;
                            imageSeriesView.currentIndex = imageSeriesView.currentIndex - 1;
                            current = this.view.loader.nodeAt(this.view.currentIndex);
                        }
                    } else {
                        current = this.view.loader.next();
                        // The frame number follows, so a swipe goes on from the frame shown.
                        for (int i = 0; i < this.view.frameCount; i++) {
                            if (current != null && this.view.loader.nodeAt(i) == current) {
                                this.view.currentIndex = i;
                            }
                        }
                    }
                    if (current != null) {
                        this.view.setCurrentBitmap(current.bitmap);
                        delay = current.delay;
                    }
                    if (this.view.handler == null) {
                        break;
                    }
                    Message msg = this.view.handler.obtainMessage();
                    this.view.handler.sendMessage(msg);
                    SystemClock.sleep(delay);
                    if (this.view.settings.isReverse()) {
                        if (this.view.currentIndex == 0) {
                            return;
                        }
                    } else if (current.next == null && (!this.view.settings.isAutoplay() || this.view.settings.getRepeatCount() != -1)) {
                        return;
                    }
                } else {
                    // Polls every 10 ms while a finger is down, so playback resumes from the
                    // swiped frame.
                    SystemClock.sleep(10);
                }
            }
        }
    }
}

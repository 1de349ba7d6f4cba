/*
 * Lets the user step through GIF frames by dragging. Touches go to a GestureDetector, and each
 * scroll callback moves one frame forward or back with wraparound, then posts a redraw through the
 * inherited handler. It builds on the three-argument GifView constructor, so decoding uses the
 * given source and cache paths.
 */
package com.bridefen.android.reader.common.gif;

import android.content.Context;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bridefen.android.reader.mainfile.Reader;

public class TouchGifView extends GifView implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private Context context;
    private GestureDetector gestureDetector;
    /**
     * Index of the frame last chosen by a swipe; starts at 0 and is changed only in onScroll.
     */
    private int frameIndex;

    public TouchGifView(Context context, String sourcePath, String cachePath) {
        super(context, sourcePath, cachePath);
        System.out.println("www");

        this.frameIndex = 0;
        this.gestureDetector = new GestureDetector(this);
        this.context = context;
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        // Compares against the down event: a finger to the right of where it landed advances, and
        // anything else, including a purely vertical drag, steps back. With 4 frames, index 3
        // advances to 0 and index 0 steps back to 3.
        if (arg1.getX() > arg0.getX()) {
            if (this.frameIndex == this.decoder.getFrameCount() - 1) {
                this.frame = this.decoder.getFrameImage(0);
                this.frameIndex = 0;
            } else {
                this.frameIndex++;
                this.frame = this.decoder.getFrameImage(this.frameIndex);
            }
        } else if (this.frameIndex == 0) {
            this.frame = this.decoder.getFrameImage(this.decoder.getFrameCount() - 1);
            this.frameIndex = this.decoder.getFrameCount() - 1;
        } else {
            this.frameIndex--;
            this.frame = this.decoder.getFrameImage(this.frameIndex);
        }
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage();
            this.handler.sendMessage(msg);
            return true;
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        Reader viewer = null;
        // When hosted in a Reader, its pager and scroll layout are told not to intercept, so the
        // drag reaches the detector; returning true keeps the whole gesture here.
        if (this.context instanceof Reader) {
            viewer = (Reader) this.context;
        }
        if (viewer != null) {
            viewer.viewPager.requestDisallowInterceptTouchEvent(true);
            viewer.scrollLayout.requestDisallowInterceptTouchEvent(true);
        }
        this.gestureDetector.onTouchEvent(arg1);
        return true;
    }

}

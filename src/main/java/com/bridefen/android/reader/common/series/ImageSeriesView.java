/*
 * Shows a series of bitmaps that can auto-play or be stepped through by swiping. The constructor
 * starts a BitmapLoader thread, which calls startAutoPlay once every frame is loaded; a
 * SeriesPlayer is launched only when autoplay is set. The player and onScroll both set
 * currentIndex and the current bitmap, then send a message so ImageSeriesHandler invalidates on
 * the view's thread. onDraw paints that bitmap at the padding offset.
 */
package com.bridefen.android.reader.common.series;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.layout.ReaderItemInfo;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.ImageSeries;

public class ImageSeriesView extends View implements GestureDetector.OnGestureListener, View.OnTouchListener {

    static String TAG = "ImgSeriesView";

    BitmapLoader loader;

    /**
     * Taken from the settings' entry count, which matches the loader's node count because the
     * loader appends one node per entry.
     */
    int frameCount;

    /**
     * Cleared to end the SeriesPlayer loop at its next check.
     */
    private boolean playing = true;

    /**
     * True between ACTION_DOWN and ACTION_UP; SeriesPlayer pauses while it is set.
     */
    boolean touching = false;

    ImageSeries settings;

    /**
     * Index of the frame shown, written both by SeriesPlayer and by swipes, so either one
     * continues from where the other left off.
     */
    int currentIndex;
    protected Handler handler = new ImageSeriesHandler(this);
    private Bitmap currentBitmap;

    private Context context;

    private GestureDetector gestureDetector;
    private int deltaX;
    private int deltaY;

    public ImageSeriesView(Context context, AbsoluteLayout.LayoutParams params, PageLayoutState state, ReaderItemInfo layoutInfo, ImageSeries settings) {
        super(context);
        this.context = context;
        this.settings = settings;
        frameCount = settings.getEntries().size();
        gestureDetector = new GestureDetector(this);

        if (loader == null) {
            loader = new BitmapLoader(context, params, state, layoutInfo, settings, this);
        }
        if (loader != null) {
            loader.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loader != null) {
            // Until a frame is chosen, frame 0 is shown, or nothing while it is still loading.
            if (getCurrentBitmap() == null) {
                setCurrentBitmap(loader.bitmapAt(0));
            }
            if (getCurrentBitmap() != null && !getCurrentBitmap().isRecycled()) {
                int saveCount = canvas.getSaveCount();
                canvas.save();
                canvas.translate((float) getPaddingLeft(), (float) getPaddingTop());
                canvas.drawBitmap(getCurrentBitmap(), 0.0f, 0.0f, (Paint) null);
                canvas.restoreToCount(saveCount);
            }

        }
    }

    /**
     * 播放多帧
     */
    public void startAutoPlay() {
        if (settings.isAutoplay()) {
            new SeriesPlayer(this).start();
        }
    }


    public boolean getPlaying() {
        return this.playing;
    }

    public void setPlaying(boolean playing2) {
        this.playing = playing2;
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
        // Distances are measured from the down event, and onScroll fires repeatedly during a drag,
        // so each call moves one frame.
        deltaX = (int) Math.abs((arg1.getX() - arg0.getX()));
        deltaY = (int) Math.abs((arg1.getY() - arg0.getY()));
        // Only the axis named by slipAction counts, and it must dominate; a rightward or downward
        // drag advances, wrapping from the last frame to 0. Any other slipAction value changes
        // nothing but still posts a redraw.
        if ((settings.getSlipAction().equalsIgnoreCase("horizontal") && arg1.getX() > arg0.getX() && deltaX > deltaY)
                || (settings.getSlipAction().equalsIgnoreCase("vertical") && arg1.getY() > arg0.getY() && deltaY > deltaX)) {
            if (currentIndex == this.frameCount - 1) {
                setCurrentBitmap(loader.bitmapAt(0));
                this.currentIndex = 0;
            } else {
                currentIndex++;
                setCurrentBitmap(loader.bitmapAt(currentIndex));
            }
        } else if ((settings.getSlipAction().equalsIgnoreCase("horizontal") && arg1.getX() < arg0.getX() && deltaX > deltaY)
                || (settings.getSlipAction().equalsIgnoreCase("vertical") && arg1.getY() < arg0.getY() && deltaY > deltaX)) {
            if (currentIndex == 0) {
                setCurrentBitmap(loader.bitmapAt(this.frameCount - 1));
                currentIndex = this.frameCount - 1;
            } else {
                currentIndex--;
                setCurrentBitmap(loader.bitmapAt(currentIndex));
            }
        }
        if (handler != null) {
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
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
        // Touches are taken only when swiping is allowed, that is without autoplay or with
        // swipeSwitch; otherwise returning false leaves them to the parent.
        if (!this.settings.isAutoplay() || this.settings.isSwipeSwitch()) {
            Reader viewer = null;
            if (this.context instanceof Reader) {
                viewer = (Reader) this.context;
            }
            if (viewer != null) {
                viewer.viewPager.requestDisallowInterceptTouchEvent(true);
                viewer.scrollLayout.requestDisallowInterceptTouchEvent(true);
            }
            if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                touching = true;
            } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                touching = false;
            }
            this.gestureDetector.onTouchEvent(arg1);
            return true;
        }
        return false;
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public void setCurrentBitmap(Bitmap currentBitmap) {
        this.currentBitmap = currentBitmap;
    }


}

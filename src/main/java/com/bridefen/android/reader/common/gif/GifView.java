/*
 * Displays an animated GIF decoded by a GifDecoder and redraws as decoding progresses. Data
 * arrives through setData, setStream or setResourceId, and each one frees any previous decoder
 * before starting a new one. The view is handed to the decoder and, as a PlaybackListener, reacts
 * in onStateChanged. There, depending on decodeMode, it takes the current image, posts a redraw
 * through the handler, or starts a GifPlayThread. onDraw then paints the current frame offset by
 * padding, scaled into the clip rectangle if setClip was used. setDecodeMode must be called before
 * the first data is set, because it is ignored once a decoder exists.
 */
package com.bridefen.android.reader.common.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.InputStream;

public class GifView extends View
        implements PlaybackListener {
    static String TAG = "GifView";

    /**
     * Bitmap drawn by onDraw; it is replaced by showFrame, onStateChanged or a subclass, and
     * fetched from the decoder while still null.
     */
    protected Bitmap frame = null;

    /**
     * Set only by the three-argument constructor; startDecoding(InputStream) forwards it to the
     * decoder.
     */
    private Context context;

    protected GifDecoder decoder = null;

    boolean loop = true;

    boolean decodeFinished = false;

    /**
     * -1 means no clip has been set; onDraw checks only clipWidth to choose between natural-size
     * and scaled drawing.
     */
    private int clipHeight = -1;

    private Rect clipRect = null;

    private int clipWidth = -1;

    /**
     * Created with the view, so redraw messages are handled on the looper of the thread that built
     * the view.
     */
    protected Handler handler = new GifHandler(this);

    /**
     * Play thread started by SYNC_DECODER or COVER; keeping it lets those modes start at most one
     * per decoder.
     */
    private GifPlayThread playThread = null;

    private DecodeMode decodeMode = DecodeMode.SYNC_DECODER;

    /**
     * Passed on to each new decoder; only the three-argument constructor sets the two paths, so
     * other constructors leave them null.
     */
    private String cachePath;

    private String sourcePath;

    public GifView(Context context2) {
        super(context2);
    }

    public GifView(Context context2, AttributeSet attrs, int defStyle) {
        super(context2, attrs, defStyle);
    }

    public GifView(Context context2, String sourcePath2, String cachePath2) {
        super(context2);

        Log.v(TAG, "GifView ......");

        this.sourcePath = sourcePath2;
        this.cachePath = cachePath2;
        this.context = context2;

    }

    public GifView(Context context2, AttributeSet attrs) {
        this(context2, attrs, 0);
    }


    private void startDecoding(byte[] data) {
        if (this.decoder != null) {
            this.decoder.free();
            this.decoder = null;
            // the old play thread ends with its decoder; the new one gets its own
            this.playThread = null;
        }
        this.decoder = new GifDecoder(data, this);
        this.decoder.setSourcePath(sourcePath);
        this.decoder.setCachePath(this.cachePath);

        // start comes last so the source and cache paths are already set when decoding begins.
        this.decoder.start();
    }

    private void startDecoding(InputStream stream) {
        //停止旧的
        if (this.decoder != null) {
            this.decoder.free();
            this.decoder = null;
            this.playThread = null;
        }
        this.decoder = new GifDecoder(stream, this);
        // Only the stream path gives the decoder a context.
        this.decoder.setContext(this.context);

        this.decoder.setSourcePath(sourcePath);
        this.decoder.setCachePath(cachePath);
        this.decoder.start();
    }

    public void setData(byte[] data) {
        startDecoding(data);
    }

    public void setStream(InputStream stream) {
        startDecoding(stream);
    }

    public void setResourceId(int id) {
        // openRawResource throws Resources.NotFoundException for an unknown id, before the old
        // decoder is touched.
        startDecoding(this.getResources().openRawResource(id));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.decoder != null) {
            // Lazily takes the decoder's current image when nothing has been assigned yet, as on
            // the first draw after data is set.
            if (this.frame == null) {
                this.frame = this.decoder.getImage();
            }
            // Recycled bitmaps are skipped because drawing one throws.
            if (this.frame != null && !this.frame.isRecycled()) {
                int saveCount = canvas.getSaveCount();
                canvas.save();
                // Translating by the padding puts the image inside the padded area; restoreToCount
                // undoes it so later drawing is unaffected.
                canvas.translate((float) getPaddingLeft(), (float) getPaddingTop());
                if (this.clipWidth == -1) {
                    canvas.drawBitmap(this.frame, 0.0f, 0.0f, (Paint) null);
                } else {
                    // With a null source rectangle the whole bitmap is scaled into clipRect; for
                    // example, a 200x100 frame with setClip(100, 50) is drawn at half size.
                    canvas.drawBitmap(this.frame, (Rect) null, this.clipRect, (Paint) null);
                }
                canvas.restoreToCount(saveCount);
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pdown = getPaddingBottom();
        // Content size is the decoder's image size, or 1x1 before any decoder exists, plus
        // padding. For a 100x50 image with 10px padding on every side, the desired size is 120x70,
        // which resolveSize then caps or overrides from the parent's spec.
        int widthSize = this.decoder == null ? 1 : this.decoder.width;
        int heightSize = 1;
        if (this.decoder != null) {
            heightSize = this.decoder.height;
        }
        int heightSize2 = heightSize + ptop + pdown;
        setMeasuredDimension(resolveSize(Math.max(widthSize + pleft + pright, getSuggestedMinimumWidth()), widthMeasureSpec), resolveSize(Math.max(heightSize2, getSuggestedMinimumHeight()), heightMeasureSpec));
    }


    public void showFrame() {
        if (this.decoder != null) {
            // invalidate is called directly here, unlike requestRedraw, so callers should be on
            // the UI thread.
            this.decodeFinished = true;
            this.frame = this.decoder.getImage();
            invalidate();
        }
    }

    public void clearDecodeFinished() {
        if (this.decodeFinished) {
            this.decodeFinished = false;
        }
    }

    public void setDecodeMode(DecodeMode mode) {
        // Ignored once a decoder exists, so the mode has to be chosen before setData, setStream or
        // setResourceId.
        if (this.decoder == null) {
            this.decodeMode = mode;
        }
    }

    public void setClip(int width, int height) {
        // Non-positive sizes leave any earlier clip in place; a valid call makes onDraw scale
        // frames into a width by height rectangle at the padding origin.
        if (width > 0 && height > 0) {
            this.clipWidth = width;
            this.clipHeight = height;
            this.clipRect = new Rect();
            this.clipRect.left = 0;
            this.clipRect.top = 0;
            this.clipRect.right = width;
            this.clipRect.bottom = height;
        }
    }

    @Override
    public void onStateChanged(boolean success, int state) {
        // A false success flag is ignored, and a null decoder only logs an error.
        if (success) {
            if (this.decoder != null) {
                switch (this.decodeMode) {
                    // SYNC_DECODER: state 1 shows the decoder's current image, -1 only redraws,
                    // and any other state starts the play thread once per decoder.
                    case SYNC_DECODER:
                        if (state == 1) {
                            this.frame = this.decoder.getImage();
                            requestRedraw();
                            return;
                        } else if (state == -1) {
                            requestRedraw();
                            return;
                        } else if (this.playThread == null) {
                            this.playThread = new GifPlayThread(this);
                            this.playThread.start();
                            return;
                        } else {
                            return;
                        }
                    // WAIT_FINISH reacts only to state -1: more than one frame starts playback,
                    // and a single frame is just redrawn; this thread is not stored in playThread.
                    case WAIT_FINISH:
                        if (state == -1) {
                            if (this.decoder.getFrameCount() > 1) {
                                new GifPlayThread(this).start();
                                return;
                            } else {
                                requestRedraw();
                                return;
                            }
                        } else {
                            return;
                        }
                    // COVER shows images on state 1 like SYNC_DECODER. On -1 it starts playback
                    // only when there is more than one frame and no play thread yet; a single
                    // frame is just redrawn.
                    case COVER:
                        if (state == 1) {
                            this.frame = this.decoder.getImage();
                            requestRedraw();
                            return;
                        } else if (state == -1) {
                            if (this.decoder.getFrameCount() > 1) {
                                if (this.playThread == null) {
                                    this.playThread = new GifPlayThread(this);
                                    this.playThread.start();
                                    return;
                                }
                                return;
                            }
                            requestRedraw();
                            return;
                        } else {
                            return;
                        }
                }
            } else {
                Log.e("gif", "parse error");
            }
        }
    }

    /**
     * Posts an empty message so GifHandler invalidates on its own looper thread, which lets
     * decoder callbacks ask for a redraw from any thread.
     */
    private void requestRedraw() {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage();
            this.handler.sendMessage(msg);
        }
    }

    public void setLoop(boolean loop2) {
        this.loop = loop2;
    }
}

package com.bridefen.android.reader.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bridefen.android.reader.common.gif.GifDecoder;
import com.bridefen.android.reader.common.gif.GifView;
import com.bridefen.android.reader.common.series.BitmapLoader;
import com.bridefen.android.reader.common.series.ImageSeriesView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A GIF on the page animates; an image series plays and steps by swipe. */
@RunWith(RobolectricTestRunner.class)
public class AnimationJobTest {

    @Test
    public void gifAnimatesItsFrames_seriesStepsBySwipe() throws Exception {
        SampleBook.open(SampleBook.ANIM);

        // spin.gif: a red and a blue frame, 64 x 64, shown in turn.
        GifView gif = SampleBook.find(GifView.class).get(0);
        SampleBook.waitUntil(() -> SampleBook.field(gif, "decoder") != null
                && ((GifDecoder) SampleBook.field(gif, "decoder")).getFrameCount() == 2, 5000);
        GifDecoder decoder = (GifDecoder) SampleBook.field(gif, "decoder");
        assertEquals(64, decoder.width);
        int red = decoder.getFrameImage(0).getPixel(10, 10);
        int blue = decoder.getFrameImage(1).getPixel(10, 10);
        assertTrue(Color.red(red) > 0xF0 && Color.blue(red) < 0x10 && Color.alpha(red) == 0xFF);
        assertTrue(Color.blue(blue) > 0xF0 && Color.red(blue) < 0x10);
        final Bitmap first = (Bitmap) SampleBook.field(gif, "frame");
        SampleBook.waitUntil(() -> SampleBook.field(gif, "frame") != first, 3000);
        // Given its GIF again, the view plays the new decoder's frames too.
        gif.setData(SampleBook.plain("spin.gif"));
        SampleBook.waitUntil(() -> SampleBook.field(gif, "decoder") != decoder
                && ((GifDecoder) SampleBook.field(gif, "decoder")).getFrameCount() == 2, 5000);
        final Bitmap again = (Bitmap) SampleBook.field(gif, "frame");
        SampleBook.waitUntil(() -> SampleBook.field(gif, "frame") != again, 3000);

        // The series (three frames) plays once through by itself, then steps one frame per
        // swipe: right goes on (from the last frame round to the first), left goes back.
        ImageSeriesView series = SampleBook.find(ImageSeriesView.class).get(0);
        BitmapLoader frames = (BitmapLoader) SampleBook.field(series, "loader");
        SampleBook.waitUntil(() -> frames.bitmapAt(2) != null
                && series.getCurrentBitmap() == frames.bitmapAt(2), 5000);
        swipe(series, 150);
        assertSame(frames.bitmapAt(0), series.getCurrentBitmap());
        swipe(series, -150);
        assertSame(frames.bitmapAt(2), series.getCurrentBitmap());
    }

    private static void swipe(ImageSeriesView view, float dx) {
        long t = SystemClock.uptimeMillis();
        view.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.onTouch(view, MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100 + dx, 104, 0));
        view.onTouch(view, MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100 + dx, 104, 0));
        SampleBook.idle();
    }
}

/*
 * Gives a text's length with ASCII characters counted as half a character, and turns a bitmap into
 * lossless PNG bytes, optionally recycling the bitmap once it has been compressed.
 */
package com.bridefen.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers of the share classes: the weibo text length and the bytes of a thumbnail.
 */
public final class TextLengthCounter {

    private TextLengthCounter() {
    }

    /**
     * Weibo's count of a text: a character outside ASCII counts one, an ASCII character a half,
     * and the sum is rounded up.
     */
    public static int countLength(String text) {
        int halves = 0;
        for (int i = 0; i < text.length(); i++) {
            // The count is kept in halves so the sum stays an integer: "ab中" gives 1 + 1 + 2 = 4
            // halves.
            halves += text.charAt(i) < 128 ? 1 : 2;
        }
        // Adding one before halving rounds up: 3 halves give 2 and 4 halves give 2. An empty text
        // gives 0.
        return (halves + 1) / 2;
    }

    /**
     * The bitmap as PNG bytes; with recycle, the bitmap is recycled afterwards.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}

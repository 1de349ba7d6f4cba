/*
 * Runs as a thread: run reads the whole input into memory, decode walks the GIF blocks, and
 * readImage draws each image onto one shared canvas, so every frame is a full composite. addFrame
 * turns the canvas into a bitmap and appends it to a linked list guarded by this object's lock,
 * which players read through next, getFrameImage and getImage. free may be called from any thread;
 * the decode loop and the callbacks check the volatile freed flag. The source and cache paths are
 * read on the decoding thread, so set them before start.
 */
package com.bridefen.android.reader.common.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bridefen.android.reader.common.BitmapManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a GIF (87a or 89a) on its own thread into full-size ARGB frames, reporting each frame to
 * the listener as it is ready. Frames are kept in BitmapManager under the source path and frame
 * number, tagged with the cache path, so the page's bitmap housekeeping covers them.
 */
public class GifDecoder extends Thread {

    private static final String TAG = "GifDecoder";

    /**
     * LZW codes are at most 12 bits long, so tables of 4096 entries hold every code.
     */
    private static final int MAX_CODES = 4096;

    /** Size of the logical screen, which every frame has. */
    public int width;

    public int height;

    /**
     * The whole file once it is loaded. run sets it to null after decoding, so the memory can be
     * released.
     */
    private byte[] data;

    private InputStream stream;

    private final PlaybackListener listener;

    private String sourcePath;

    private String cachePath;

    private Context context;

    /**
     * Volatile because free runs on another thread while the decode loop polls this flag.
     */
    private volatile boolean freed;

    /**
     * first and last form a singly linked list through GifFrame.next, and current is the playback
     * cursor that next moves.
     */
    private GifFrame first;

    private GifFrame last;

    private GifFrame current;

    private int frameCount;

    // Parser state.
    private int pos;

    private int[] globalTable;

    /**
     * Milliseconds taken from the latest graphic control extension, reset to 0 after each image.
     */
    private int delay;

    /**
     * Disposal method of the pending control block: 2 clears the image's rectangle to transparent,
     * and 3 restores the canvas as it was before the image.
     */
    private int dispose;

    /**
     * -1 means no transparent colour, since colour indexes are always 0 to 255.
     */
    private int transparentIndex = -1;

    public GifDecoder(byte[] data, PlaybackListener listener) {
        this.data = data;
        this.listener = listener;
    }

    /**
     * run reads this stream to its end and closes it, even when decoding fails.
     */
    public GifDecoder(InputStream stream, PlaybackListener listener) {
        this.stream = stream;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean ok;
        try {
            if (data == null && stream != null) {
                data = readAll(stream);
            }
            // decode runs only when there are bytes. An empty array still reaches it, and it
            // rejects anything under 13 bytes.
            ok = data != null && decode();
        } catch (Exception e) {
            Log.w(TAG, "cannot decode " + sourcePath, e);
            ok = false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
        data = null;
        if (!freed && listener != null) {
            // The final report uses -1 as the frame number. Success needs at least one frame, so a
            // file that parses but holds no image reports false.
            listener.onStateChanged(ok && frameCount > 0, -1);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // InputStream.read(byte[]) returns 0 only for an empty buffer, so this loop ends exactly
        // at the end of the stream.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private boolean decode() {
        // 13 bytes is the header plus the logical screen descriptor. The version bytes are not
        // checked, so both 87a and 89a pass.
        if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            return false;
        }
        // Skips the six bytes of signature and version.
        pos = 6;
        width = readShort();
        height = readShort();
        int packed = readByte();
        readByte(); // background colour index; disposed areas become transparent instead
        readByte(); // pixel aspect ratio
        if ((packed & 0x80) != 0) {
            // The low three bits give the table size as 2 << n: n = 7 gives 256 entries, and n = 0
            // gives 2.
            globalTable = readColorTable(2 << (packed & 7));
        }
        // One canvas serves the whole animation, so frames draw over what earlier frames left.
        // Pixels outside every image stay 0, which is fully transparent.
        int[] canvas = new int[width * height];
        int[] previous = null;
        int lastDispose = 0;
        int[] lastRect = null;
        // Also stops once free is called, so a dismissed view does not keep the thread decoding.
        while (!freed && pos < data.length) {
            int code = readByte();
            if (code == 0x21) {
                readExtension();
            } else if (code == 0x2C) {
                // What the previous frame asked to leave behind decides this frame's start.
                if (lastRect != null && lastDispose == 2) {
                    fillRect(canvas, lastRect, 0);
                } else if (lastRect != null && lastDispose == 3 && previous != null) {
                    System.arraycopy(previous, 0, canvas, 0, canvas.length);
                }
                if (dispose == 3) {
                    // Taken before the image is drawn, so disposal 3 can later bring back the
                    // canvas as it was before this frame.
                    previous = canvas.clone();
                }
                lastRect = readImage(canvas);
                if (lastRect == null) {
                    // A cut-off image ends decoding, but frames already added still count as
                    // success.
                    return frameCount > 0;
                }
                // Remembered here because dispose is reset below, before the next image needs it.
                lastDispose = dispose;
                addFrame(canvas);
                // The control block applies to one image only.
                delay = 0;
                dispose = 0;
                transparentIndex = -1;
            } else {
                // 0x3B ends the file; anything else is not GIF data.
                break;
            }
        }
        return frameCount > 0;
    }

    private void fillRect(int[] canvas, int[] rect, int color) {
        // Both loops are clamped to the screen size, because the rectangle comes from the file and
        // may reach past it.
        for (int y = rect[1]; y < rect[1] + rect[3] && y < height; y++) {
            for (int x = rect[0]; x < rect[0] + rect[2] && x < width; x++) {
                canvas[y * width + x] = color;
            }
        }
    }

    private void readExtension() {
        int label = readByte();
        if (label == 0xF9) {
            readByte(); // block size, always 4
            int packed = readByte();
            // Bits 2 to 4 of the packed byte hold the disposal method, and bit 0 says whether the
            // index byte names a transparent colour.
            dispose = (packed >> 2) & 7;
            // GIF delays are in hundredths of a second.
            delay = readShort() * 10;
            int index = readByte();
            transparentIndex = (packed & 1) != 0 ? index : -1;
            readByte(); // terminator
        } else {
            // Comment, plain text and application extensions hold nothing this decoder uses, so
            // their sub-blocks are skipped.
            skipBlocks();
        }
    }

    private void skipBlocks() {
        int size;
        // A sub-block is a length byte followed by that many bytes, and a zero length ends the
        // run. pos may jump past the end, and every later read then returns 0.
        while (pos < data.length && (size = readByte()) > 0) {
            pos += size;
        }
    }

    /** Draws the next image onto the canvas and returns its rectangle, or null if cut short. */
    private int[] readImage(int[] canvas) {
        int ix = readShort();
        int iy = readShort();
        int iw = readShort();
        int ih = readShort();
        int packed = readByte();
        int[] table = globalTable;
        if ((packed & 0x80) != 0) {
            table = readColorTable(2 << (packed & 7));
        }
        boolean interlaced = (packed & 0x40) != 0;
        // An image with no colour table at all cannot be coloured, so it is handled like a cut-off
        // file.
        if (table == null || pos >= data.length) {
            return null;
        }
        int minCodeSize = readByte();
        // Pixel data is one minimum-code-size byte followed by sub-blocks, which readBlocks joins
        // before decoding.
        byte[] pixels = decodePixels(minCodeSize, readBlocks(), iw * ih);
        int pass = 0;
        // Interlaced rows come in four passes. For ih = 5 the rows drawn are 0, 4, 2, 1, 3: after
        // row 0 the next row would be 8, past the end, so pass 1 starts at 4. Then 12 is past the
        // end, so pass 2 starts at 2. Then 6 is past, so pass 3 starts at 1 and steps to 3.
        int step = interlaced ? 8 : 1;
        int row = 0;
        for (int i = 0; i < ih; i++) {
            int y = interlaced ? row : i;
            if (interlaced) {
                row += step;
                while (row >= ih && pass < 3) {
                    pass++;
                    row = pass == 1 ? 4 : pass == 2 ? 2 : 1;
                    step = pass == 1 ? 8 : pass == 2 ? 4 : 2;
                }
            }
            int ty = iy + y;
            if (ty >= height) {
                // A row below the screen is skipped, but i still indexes the decoded data, so
                // later rows keep their place in pixels.
                continue;
            }
            for (int x = 0; x < iw; x++) {
                int tx = ix + x;
                int index = pixels[i * iw + x] & 0xFF;
                // Transparent pixels leave the canvas as it is, so the earlier frame shows
                // through. Indexes beyond a short colour table are skipped too.
                if (tx < width && index != transparentIndex && index < table.length) {
                    canvas[ty * width + tx] = table[index];
                }
            }
        }
        return new int[] { ix, iy, iw, ih };
    }

    private byte[] readBlocks() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size;
        while (pos < data.length && (size = readByte()) > 0) {
            // A length byte larger than what remains is cut to the remaining bytes, so a truncated
            // file yields partial data instead of an exception.
            int n = Math.min(size, data.length - pos);
            out.write(data, pos, n);
            pos += n;
        }
        return out.toByteArray();
    }

    /** LZW decoding of one image's colour indexes; missing pixels stay 0. */
    private static byte[] decodePixels(int minCodeSize, byte[] in, int count) {
        byte[] out = new byte[count];
        // With a minimum code size of 12, the clear code would be 4096, past the end of the
        // tables. Such images come back as all index 0.
        if (minCodeSize < 1 || minCodeSize > 11) {
            return out;
        }
        short[] prefix = new short[MAX_CODES];
        byte[] suffix = new byte[MAX_CODES];
        byte[] stack = new byte[MAX_CODES + 1];
        // Example: a minimum code size of 2 gives clear 4, end 5, first free code 6 and 3-bit
        // codes.
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        for (int i = 0; i < clear; i++) {
            suffix[i] = (byte) i;
        }
        int codeSize = minCodeSize + 1;
        int next = clear + 2;
        int old = -1;
        int firstByte = 0;
        int bits = 0;
        int bitCount = 0;
        int inPos = 0;
        int outPos = 0;
        while (outPos < count) {
            // Codes are packed least significant bit first, so each new byte goes above the bits
            // already held.
            while (bitCount < codeSize && inPos < in.length) {
                bits |= (in[inPos++] & 0xFF) << bitCount;
                bitCount += 8;
            }
            if (bitCount < codeSize) {
                break;
            }
            int code = bits & ((1 << codeSize) - 1);
            bits >>>= codeSize;
            bitCount -= codeSize;
            if (code == clear) {
                codeSize = minCodeSize + 1;
                next = clear + 2;
                old = -1;
                continue;
            }
            if (code == end) {
                break;
            }
            // The first code after a clear must be a literal. It is output as it is and starts the
            // chain.
            if (old == -1) {
                if (code >= clear) {
                    break;
                }
                out[outPos++] = suffix[code];
                old = code;
                firstByte = code;
                continue;
            }
            int in0 = code;
            int top = 0;
            if (code >= next) {
                // The code being defined: the previous string plus its own first byte.
                stack[top++] = (byte) firstByte;
                code = old;
            }
            // Walks the prefix links back to a literal and pushes suffixes, so the string lands on
            // the stack reversed. top < MAX_CODES stops the walk in a looping table.
            while (code >= clear && top < MAX_CODES) {
                stack[top++] = suffix[code];
                code = prefix[code];
            }
            firstByte = suffix[code] & 0xFF;
            stack[top++] = (byte) firstByte;
            // Popping restores the order, and output beyond count is dropped.
            while (top > 0 && outPos < count) {
                out[outPos++] = stack[--top];
            }
            // The new entry is the previous string plus the first byte of this one. The code size
            // grows when next reaches the limit, for example from 3 to 4 bits when next hits 8. At
            // 4096 entries the table stops growing until a clear code arrives.
            if (next < MAX_CODES) {
                prefix[next] = (short) old;
                suffix[next] = (byte) firstByte;
                next++;
                if (next == (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            }
            // The code as read, before any substitution above, becomes the prefix of the next
            // entry.
            old = in0;
        }
        return out;
    }

    private int[] readColorTable(int size) {
        int[] table = new int[size];
        // Each entry is three bytes, red, green and blue, made fully opaque. A table cut short
        // leaves the remaining entries 0, which is transparent black.
        for (int i = 0; i < size && pos + 2 < data.length; i++) {
            int r = data[pos++] & 0xFF;
            int g = data[pos++] & 0xFF;
            int b = data[pos++] & 0xFF;
            table[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
        }
        return table;
    }

    private int readByte() {
        return pos < data.length ? data[pos++] & 0xFF : 0;
    }

    private int readShort() {
        // GIF stores 16-bit values little-endian: the bytes 0x40 0x01 give 0x0140, which is 320.
        return readByte() | (readByte() << 8);
    }

    private void addFrame(int[] canvas) {
        // The cache key is the source path plus "#" and the frame number, so the first frame of
        // "a.gif" is "a.gif#0". With no source path the key is null, and if the manager returns no
        // bitmap, one is made directly.
        Bitmap bitmap = BitmapManager.getInstance().createBitmap(cachePath,
                sourcePath == null ? null : sourcePath + "#" + frameCount, canvas, width, height,
                Bitmap.Config.ARGB_8888, 0);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888);
        }
        GifFrame frame = new GifFrame(bitmap, delay);
        // The list is changed under the same lock that the readers take, so a reader never sees
        // last set while first is still null.
        synchronized (this) {
            if (first == null) {
                first = frame;
            } else {
                last.next = frame;
            }
            last = frame;
            frameCount++;
        }
        if (!freed && listener != null) {
            listener.onStateChanged(true, frameCount);
        }
    }

    /** The first frame, or null before it is decoded. */
    public synchronized Bitmap getImage() {
        return first == null ? null : first.bitmap;
    }

    public synchronized int getFrameCount() {
        return frameCount;
    }

    public synchronized Bitmap getFrameImage(int n) {
        GifFrame frame = first;
        // Walks from the start, so the cost grows with n. An n past the decoded frames returns
        // null.
        for (int i = 0; i < n && frame != null; i++) {
            frame = frame.next;
        }
        return frame == null ? null : frame.bitmap;
    }

    /** The frame after the one returned last, starting over after the last decoded frame. */
    public synchronized GifFrame next() {
        // Before the first call, or after the last decoded frame, it returns first, so playback
        // loops. Frames added later join the loop on the next pass, and the result is null while
        // nothing is decoded.
        current = current == null || current.next == null ? first : current.next;
        return current;
    }

    /** Stops decoding and playing and lets go of the frames. */
    public synchronized void free() {
        // Set first, so the decoding thread stops at its next check. Only the references are
        // dropped here; the bitmaps are not recycled.
        freed = true;
        first = null;
        last = null;
        current = null;
        frameCount = 0;
    }

    boolean isFreed() {
        return freed;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}

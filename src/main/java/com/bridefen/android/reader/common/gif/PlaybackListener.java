/*
 * Callback through which a GIF decoder reports each decoded frame and the end of decoding.
 */
package com.bridefen.android.reader.common.gif;

/**
 * Receives the decoder's progress. state is the 1-based number of the frame just decoded, or -1
 * once decoding has ended; success is false when the data is not a readable GIF.
 */
public interface PlaybackListener {

    void onStateChanged(boolean success, int state);
}

/*
 * A SurfaceView that plays one video and serves as the MediaController's player. setVideoUri
 * stores the source and calls openVideo, which resets the player, installs inner listeners,
 * chooses how to open the source and starts asynchronous preparation. onPlayerPrepared then
 * notifies the client, applies any pending seek and start, and requests a new layout. The inner
 * listeners record size and state before they hand each event on to the optional client listeners.
 * The shared prepared flag decides whether control calls go to the player directly or wait for
 * preparation.
 */
package com.bridefen.android.reader.common.video;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.MediaController;

/**
 * Plays one video on a surface through its own MediaPlayer, which stays the same object for the
 * life of the view. A source is a file path or URL, or, with direct play or the external flag, an
 * asset name. Calls made before the player is prepared (start, seekTo) are kept and applied once
 * it is.
 */
public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {

    private static final String TAG = "VideoView";

    /**
     * The same MediaPlayer object is used for every source: openVideo and stopPlayback reset it
     * instead of creating a new one.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();

    private Uri uri;

    /**
     * True only between onPlayerPrepared and the next reset, open or error. While it is false, the
     * query methods return defaults instead of asking the player.
     */
    private boolean prepared;

    /**
     * Records a start() made before preparation; pause() and stopPlayback() clear it.
     */
    private boolean startWhenPrepared;

    /**
     * 0 means no pending seek, so a seek to 0 made before preparation is not kept.
     */
    private int seekWhenPrepared;

    /**
     * Stay 0 until the player reports a size; onMeasure keeps the aspect ratio only when both
     * values are positive.
     */
    private int videoWidth;

    private int videoHeight;

    /**
     * Read by openVideo when choosing the data source, so these flags must be set before the
     * source is.
     */
    private boolean directPlay;

    private boolean externalVideo;

    private boolean networkVideo;

    private MediaController mediaController;

    /**
     * Optional client listeners. The inner listeners read these fields when each event arrives, so
     * they can be set before or after the source.
     */
    private MediaPlayer.OnCompletionListener completionListener;

    private MediaPlayer.OnErrorListener errorListener;

    private MediaPlayer.OnPreparedListener preparedListener;

    private MediaPlayer.OnVideoSizeChangedListener sizeChangedListener;

    public VideoView(Context context) {
        super(context);
        init();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The surface can be created or destroyed at any time. The player is attached to it when
        // it appears and detached when it goes, while the loaded video and its state are kept.
        getHolder().addCallback(new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                mediaPlayer.setDisplay(holder);
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
                mediaPlayer.setDisplay(null);
            }
        });
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoPath(String path) {
        setVideoUri(Uri.parse(path));
    }

    /**
     * Resets a pending seek but not a pending start, so a start() made earlier still takes effect
     * once the new source is prepared.
     */
    public void setVideoUri(Uri uri) {
        this.uri = uri;
        seekWhenPrepared = 0;
        openVideo();
        // Asks for a new layout at once, because openVideo has set the video size back to zero.
        refreshView();
    }

    private void openVideo() {
        // Without a source there is nothing to open and the player is left as it is.
        if (uri == null) {
            return;
        }
        prepared = false;
        videoWidth = 0;
        videoHeight = 0;
        try {
            // reset puts the player back in the idle state; setDataSource is not allowed in any
            // other state.
            mediaPlayer.reset();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    onPlayerPrepared(mp);
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    videoWidth = width;
                    videoHeight = height;
                    refreshView();
                    if (sizeChangedListener != null) {
                        sizeChangedListener.onVideoSizeChanged(mp, width, height);
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    if (mediaController != null) {
                        mediaController.show();
                    }
                    if (completionListener != null) {
                        completionListener.onCompletion(mp);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // After an error the view counts as unprepared. With no client listener this
                    // returns false, and MediaPlayer then calls the completion listener.
                    prepared = false;
                    return errorListener != null && errorListener.onError(mp, what, extra);
                }
            });
            String path = uri.toString();
            // The source kind decides how it is opened. For example, "intro.mp4" with direct play
            // or the external flag, and not network, opens from the assets. "/sdcard/a.mp4" has no
            // scheme and opens as a file path. Anything with a scheme, such as http or content,
            // opens through the Context.
            if ((directPlay || externalVideo) && !networkVideo && uri.getScheme() == null) {
                // An asset name: the asset must be stored uncompressed to open as a descriptor.
                AssetFileDescriptor afd = getContext().getAssets().openFd(path);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());
                afd.close();
            } else if (uri.getScheme() == null) {
                mediaPlayer.setDataSource(path);
            } else {
                mediaPlayer.setDataSource(getContext(), uri);
            }
            // The surface may not exist yet; in that case surfaceCreated attaches it later.
            if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(getHolder());
            }
            // Preparation runs asynchronously and ends in onPlayerPrepared or in the error
            // listener.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + uri, e);
            if (errorListener != null) {
                errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void onPlayerPrepared(MediaPlayer mp) {
        // prepared is set before the client is called, so a start() from the client's onPrepared
        // goes straight to the player.
        prepared = true;
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        if (preparedListener != null) {
            preparedListener.onPrepared(mp);
        }
        if (mediaController != null) {
            mediaController.setEnabled(true);
        }
        // The pending seek is applied after the client callback and before a pending start, so
        // playback begins at the requested position.
        if (seekWhenPrepared != 0) {
            mp.seekTo(seekWhenPrepared);
            seekWhenPrepared = 0;
        }
        if (startWhenPrepared) {
            startWhenPrepared = false;
            mp.start();
        }
        refreshView();
    }

    /** Asks for a new layout pass and a redraw, e.g. after the video size became known. */
    public void refreshView() {
        requestLayout();
        invalidate();
    }

    /** Fixes the view's size, e.g. to fill the screen or to letterbox the video. */
    public void setVideoScale(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
        getHolder().setFixedSize(width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until the size is known, getDefaultSize with 0 takes the size the parent offers for
        // EXACTLY and AT_MOST specs, and 0 when the spec is unspecified.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Keeps the video's aspect ratio inside the space given.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A finger lift toggles the controller only when a video is prepared and a controller is
        // attached; the event always goes on to the SurfaceView.
        if (prepared && mediaController != null && ev.getAction() == MotionEvent.ACTION_UP) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return super.onTouchEvent(ev);
    }

    public void attachMediaController(MediaController controller) {
        this.mediaController = controller;
        controller.setMediaPlayer(this);
        // The controller is anchored to the parent view when there is one, otherwise to this view.
        controller.setAnchorView(getParent() instanceof android.view.View
                ? (android.view.View) getParent() : this);
        // The controller stays disabled until preparation, and onPlayerPrepared enables it.
        controller.setEnabled(prepared);
    }

    public void start() {
        // Before preparation the request is only recorded; onPlayerPrepared carries it out.
        if (prepared) {
            mediaPlayer.start();
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        // Clearing the flag also cancels a start that is still waiting for preparation.
        startWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Stops and drops the loaded video; setting a source again makes the view usable. */
    public void stopPlayback() {
        startWhenPrepared = false;
        prepared = false;
        // The source uri is kept but not reopened, so the view stays idle until setVideoUri is
        // called again.
        mediaPlayer.reset();
    }

    /** Frees the decoder while the view is off screen. */
    public void suspend() {
        stopPlayback();
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public int getDuration() {
        // -1 tells the controller that the duration is not known yet.
        return prepared ? mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int msec) {
        if (prepared) {
            mediaPlayer.seekTo(msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    public int getBufferPercentage() {
        // Reports 100 once prepared and 0 before; actual buffering is not tracked.
        return prepared ? 100 : 0;
    }

    public boolean canPause() {
        // Pausing and seeking in either direction are always offered to the controller.
        return true;
    }

    public boolean canSeekBackward() {
        return true;
    }

    public boolean canSeekForward() {
        return true;
    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setDirectPlay(boolean directPlay) {
        this.directPlay = directPlay;
    }

    public void setExternalVideo(boolean externalVideo) {
        this.externalVideo = externalVideo;
    }

    public void setNetworkVideo(boolean networkVideo) {
        this.networkVideo = networkVideo;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        this.completionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        this.errorListener = l;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        this.preparedListener = l;
    }

    public void setOnSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l) {
        this.sizeChangedListener = l;
    }
}

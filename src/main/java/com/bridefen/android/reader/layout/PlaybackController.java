/*
 * Plays a focus element's video in a VideoView at the element's place on the page. attach records
 * the start time, picks the video source from the path and display mode, adds and starts the view,
 * and sets playing. Completion, error and click listeners are bound to this controller. On the
 * click path, StopVideoClickListener stamps lastEventTime and calls onPlaybackFinished. That
 * method stops and removes the view, takes the stamp as the end time, clears the hot spot through
 * notifyCompletion(false) and reports stats.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;

import com.bridefen.android.reader.common.video.VideoView;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.model.FocusElement;

import java.util.ArrayList;

/**
 * Plays the hot spot's video where the hot spot is. A tap on the video, its end or an error
 * closes it; its view time is reported like the other popups'.
 */
public class PlaybackController extends FocusDestBaseLayout {

    /** When playback ended, by a tap or by reaching the end. */
    long lastEventTime;

    private boolean playing;

    private AbsoluteLayout layout;

    private VideoView videoView;

    public PlaybackController(FocusElement item, HotSpotLayer layer) {
        super(item, layer);
    }

    @Override
    public boolean attach(Context context, AbsoluteLayout layout, PageLayoutState state,
            ReaderItemInfo info) {
        this.context = context;
        this.layout = layout;
        // startTime is stamped even when the empty-path check below returns false.
        this.startTime = System.currentTimeMillis();
        String path = item.getPath();
        if (path == null || path.length() == 0) {
            return false;
        }
        videoView = new VideoView(context);
        videoView.setOnCompletionListener(new MediaCompletionListener(this, context, videoView));
        videoView.setOnErrorListener(new MediaErrorListener(this, context));
        videoView.setOnClickListener(new StopVideoClickListener(this, layout, videoView));
        // A path starting with "http" is streamed. Display mode 1 puts the base path in front,
        // e.g. base "/books/a/" and path "v.mp4" give "/books/a/v.mp4".
        if (path.startsWith("http")) {
            videoView.setNetworkVideo(true);
        } else if (state.getDisplayMode() == 1) {
            path = state.getBasePath() + path;
        } else {
            // Book content in the app's assets.
            videoView.setDirectPlay(true);
        }
        videoView.setVideoPath(path);
        layout.addView(videoView, createLayoutParams(state, item.getX(), item.getY(),
                item.getWidth(), item.getHeight()));
        if (getViews() == null) {
            setViews(new ArrayList());
        }
        getViews().add(videoView);
        // start comes after addView, so the view is on the page before playback begins.
        videoView.start();
        setPlaying(true);
        return true;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /** Takes the video off the page, lets the hot spot open it again and reports the view time. */
    public void onPlaybackFinished() {
        setPlaying(false);
        if (videoView != null) {
            videoView.stopPlayback();
            // The parent check lets this run after StopVideoClickListener has already removed the
            // view.
            if (videoView.getParent() == layout) {
                layout.removeView(videoView);
            }
        }
        // StopVideoClickListener stamps lastEventTime before calling here, so that time becomes
        // the end time.
        endTime = lastEventTime;
        notifyCompletion(false);
        reportFocusStats();
    }
}

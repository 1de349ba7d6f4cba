/*
 * Timer job that loads and registers the scheduled audio once its delay has passed. It runs on the
 * Timer's thread and resets the controller's player. It then has ResourceLoader prepare the
 * configured source and mode into that controller, and gives the scheduler to ViewRecycler as the
 * playback item.
 */
package com.bridefen.android.reader.common.playback;

import android.content.Context;

import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.loader.ResourceLoader;
import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.AudioElement;

import java.util.TimerTask;

class PlayTask extends TimerTask {
    final PlayScheduler controller;
    Context context;
    PageLayoutState layout;

    public PlayTask(PlayScheduler playScheduler, AudioElement audioElement, PageLayoutState layout2, Context context2) {
        this.controller = playScheduler;

        this.layout = layout2;
        this.context = context2;
    }

    @Override
    public void run() {
        // A page left while the delay ran keeps quiet.
        if (context instanceof Reader && this.controller.getStartIndex() != -1
                && ((Reader) context).getCurrentPage() != this.controller.getStartIndex()) {
            return;
        }
        // The reset comes before prepareResource so the player is reused from a clean state.
        this.controller.pageController.mediaPlayer.reset();
        
        new ResourceLoader().prepareResource(this.context, this.layout, this.controller.config.getSource(), this.controller.pageController, this.controller.config.getMode());
        ViewRecycler.getInstance().replacePlaybackItem(this.controller);
    }
}

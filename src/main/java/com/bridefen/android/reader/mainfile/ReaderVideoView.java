/*
 * Video view that adds nested holds, ad play-time recording and control of other media on the
 * page. holdPlayback and releaseHold keep a depth count, so playback resumes only when the last
 * hold is released. When an ad record is set, start stamps the Reader's secondary ad record with
 * the ad name and start time, and pause reports it if it stops running playback. The action tag
 * decides what starting does to the page's other media through ViewRecycler: "pause" pauses them
 * until this view pauses, and "stop" stops and releases them.
 */
package com.bridefen.android.reader.mainfile;

import android.content.Context;

import com.bridefen.android.reader.common.video.VideoView;
import com.bridefen.android.reader.model.AdInfo;
import com.bridefen.android.reader.loader.ViewRecycler;

import java.util.Calendar;

public class ReaderVideoView extends VideoView {

    /**
     * When non-null, start and pause record and report ad viewing time through the Reader context.
     */
    private AdInfo progressRecord;
    private Context context;

    /**
     * Compared case-insensitively with "pause" and "stop"; null or any other value leaves the
     * other media alone.
     */
    private String actionTag;
    /** 从listener保持播放的层次 */
    public int pauseDepth;

    public ReaderVideoView(Context context) {
        super(context);
        this.context = context;

    }

    /** 暂停播放，从listener中使用 */
    public void holdPlayback() {
        // A hold needs active playback or an existing hold, so a video that was already paused is
        // not started by a later release. Example: while playing, two holds give depth 2; the
        // first release leaves 1 and stays paused, and the second reaches 0 and starts.
        if (this.mediaPlayer.isPlaying() || pauseDepth > 0) {
            pauseDepth++;
            pause();

        }
    }

    /** 恢复播放，从listener中使用 */
    public void releaseHold() {
        if (pauseDepth > 0) {
            pauseDepth--;
            if (pauseDepth == 0) {
                start();

            }
        }

    }

    @Override
    public void refreshView() {

        super.refreshView();

    }

    @Override
    public void pause() {
        // isPlaying is checked before super.pause because it would be false afterwards, so only a
        // pause of running playback reports the ad record.
        if(isPlaying() && progressRecord != null && context instanceof Reader){
            ((Reader) context).reportAd(((Reader) context).adRecordSecondary);
        }
        
        System.out.println("ting..........");
        
        super.pause();
        // Undoes what start did under the "pause" tag, letting the other playbacks, players and
        // page listeners run again.
        if (actionTag != null && actionTag.equalsIgnoreCase("pause")) {
            ViewRecycler.getInstance().resumeAllPlaybacks();
            ViewRecycler.getInstance().resumeAllExcept(null);
            ViewRecycler.getInstance().startPageListenersExcept(this);
            ViewRecycler.getInstance().resumePlayers();
            ViewRecycler.getInstance().resetCurrentPlayer();
        }

    }

    @Override
    public void start() {
        super.start();
        System.out.println("jixu....");
        // This branch casts the context to Reader without the instanceof check used in pause, so a
        // progress record requires a Reader context.
        if (progressRecord != null) {
            ((Reader) context).adRecordSecondary.setAdId(progressRecord.getName());
            ((Reader) context).adRecordSecondary.setStartTime(System.currentTimeMillis());
            System.out.println(System.currentTimeMillis() + "?????????");
            Calendar calendar = Calendar.getInstance();
            System.out.println(calendar.getTimeInMillis() + "dddddddd");
        }
        if (actionTag != null) {
            if (actionTag.equalsIgnoreCase("pause")) {
                ViewRecycler.getInstance().pauseAllExcept(null);
                ViewRecycler.getInstance().pauseAllPlaybacks();
                ViewRecycler.getInstance().pausePlayers();
                ViewRecycler.getInstance().stopPageListenersExcept(this);
                // After everything else is paused, the recycler's current player is resumed.
                ViewRecycler.currentPlayer.resume();

            } else if (actionTag.equalsIgnoreCase("stop")) {

                ViewRecycler.getInstance().stopAllPlaybacks();
                ViewRecycler.getInstance().releasePlayers();
                ViewRecycler.getInstance().releaseAllExcept(null);
                ViewRecycler.getInstance().replacePageListeners(this);
                ViewRecycler.getInstance().resetCurrentPlayer();
            }
        }

    }

    public void setProgressRecord(AdInfo progressRecord) {
        this.progressRecord = progressRecord;
    }

    public AdInfo getProgressRecord() {
        return progressRecord;
    }

    public String getActionTag() {
        return actionTag;
    }

    public void setActionTag(String actionTag) {
        this.actionTag = actionTag;
    }

}

/*
 * Wraps one MediaPlayer for page audio and handles playing, preparing, stopping, plain pausing and
 * nested pausing. Every play path resets the player, sets its source, prepares it synchronously
 * and then attaches a PlaybackCompletionListener for the given action. Starts and pauses also feed
 * ad timing: saveProgress stamps the Reader's primary ad record with the play record's name and
 * the current time, and recordPause reports that record. Both happen only when a play record is
 * set and the context is a Reader. pushPause and popPause nest through pauseDepth, while resume
 * undoes only a pause() call.
 */
package com.bridefen.android.reader.mainfile;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.bridefen.android.reader.model.AdInfo;

import java.io.File;

public class FileCallback{
    /**
     * Checked against Reader before any ad record is touched.
     */
    Context con;
	/**
	 * Only read and set through isEnabled and setEnabled; nothing in this class consults it.
	 */
	boolean enabled=false;
	public FileCallback(Context context){
		this.con=context;
	}
	/**
	 * Created with the object and reused; every play path resets this player instead of creating a
	 * new one.
	 */
	public MediaPlayer mediaPlayer=new MediaPlayer();
    
    // nesting counter: playback resumes only once every pushPause has been matched by popPause
    public int pauseDepth;
    // 1 while the page music should play, 0 after a reset
    public int state;
    // set by pause(), cleared by start(); resume() restarts only a player that pause() stopped
    private boolean paused;
    // the touch audio pauses the other media while it plays, and resumes them when it ends
    boolean pauseMode;
    
    /**
     * Does nothing while already playing. A real start clears pauseDepth, so calling start
     * directly cancels any outstanding nested pauses, and it also stamps the ad start time.
     */
    public void start(){
    	if(mediaPlayer!=null && mediaPlayer.isPlaying()==false){	
	    	mediaPlayer.start();
	    	paused = false;
	    	saveProgress();
	        	
            pauseDepth=0;
		}
    }
    /**
     * Counts a pause even when the player is already stopped, as long as an earlier push is
     * outstanding. Example: while playing, a push gives depth 1 and pauses; a second push gives
     * depth 2; two popPause calls bring it back to 0 and restart playback.
     */
    public void pushPause(){
    	if(mediaPlayer.isPlaying() ||pauseDepth>0){
            pauseDepth++;
            this.pause();
        }
    }
    
    /**
     * A call with no matching push, at depth 0, is ignored.
     */
    public void popPause(){
    	if(pauseDepth>0){
	    	pauseDepth--;
	    	if (pauseDepth==0){
	    		this.start();
	    	}
    	}
  }
    
    /**
     * Reports the ad record only when playback actually paused; a player that is not playing is
     * left as is.
     */
    public void pause(){
    	if(mediaPlayer!=null && mediaPlayer.isPlaying()){
    		mediaPlayer.pause();
            paused = true;
            
            recordPause();
            
        }
    }
    /**
     * Restarts a player that pause() stopped.
     */
    public void resume(){
        if(paused){
            this.start();
        }
    }

    public void setPauseMode(boolean pauseMode){
        this.pauseMode = pauseMode;
    }

    /**
     * A missing file returns before the listener is replaced, so the previous completion action
     * stays. A failure in reset, setDataSource or prepare is only logged, and the listener is
     * still set.
     */
    public void playFile(String basePath,String filename,int Action){
		try {
			File sourceFile = new File(basePath+filename);

			if (!sourceFile.exists()) {
				return;
			}
            // Set before the player is touched, so it names this file even if prepare then throws.
            this.currentFile=filename;
			mediaPlayer.reset();
			mediaPlayer.setDataSource(basePath + filename);
			mediaPlayer.prepare();
			mediaPlayer.start();
            
            saveProgress();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
        this.setCompletionAction(Action);
	}

    /**
     * Unlike the other play paths, this one leaves currentFile unchanged.
     */
    public void playDescriptor(AssetFileDescriptor descriptor,int Action){
        try{
            mediaPlayer.reset();
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
            saveProgress();
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        this.setCompletionAction(Action);
    }
    
	/**
	 * Starts and immediately pauses, leaving the player prepared at the beginning so that start()
	 * can play it later. The paused flag stays unset, so resume() will not start it, and no ad
	 * time is stamped.
	 */
	public void prepareFile(String basePath,String filename,int Action){
		try {
			File sourceFile = new File(basePath + filename);

			if (!sourceFile.exists()) {
				return;
			}
            this.currentFile=filename;
			
            mediaPlayer.reset();
            
            mediaPlayer.setDataSource(basePath + filename);
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.pause();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
        this.setCompletionAction(Action);
	}
	/**
	 * Acts only while playing. After stop() the player must be prepared again before start(), so
	 * prepareAsync is issued straight away.
	 */
	public void stop(){
    	
        if(mediaPlayer.isPlaying())
        {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.prepareAsync();
            recordPause();
        }
    }
    /**
     * An empty asset returns before currentFile or the listener change. An exception from openFd
     * is logged, and the listener is still set.
     */
    public void playAsset(Context context,String fileName,int Action){
        AssetManager assetManager=context.getAssets();
        AssetFileDescriptor descriptor;
        try {
            descriptor = assetManager.openFd(fileName);
            if(descriptor.getLength()<1)
                return;
            this.currentFile=fileName;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(),descriptor.getStartOffset(),descriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
            saveProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.setCompletionAction(Action);
    }
	public String getCurrentFile() {
		return currentFile;
	}
    private String currentFile;
	/**
	 * Replaces any earlier completion listener on the shared player.
	 */
	public void setCompletionAction(int Action){
		mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this,Action));
	}

    public void saveProgress(){
        if(getPlayRecord() != null && con instanceof Reader){
            ((Reader)con).adRecordPrimary.setAdId(getPlayRecord().getName());
            ((Reader)con).adRecordPrimary.setStartTime(System.currentTimeMillis());
        }
    }
    public void recordPause(){
        if(getPlayRecord() != null && con instanceof Reader){
            ((Reader)con).reportAd(((Reader)con).adRecordPrimary);
        }
    }

    /**
     * A null record turns off both the ad stamping and the ad reporting.
     */
    public void setPlayRecord(AdInfo playRecord) {
        this.playRecord = playRecord;
    }

    public AdInfo getPlayRecord() {
        return playRecord;
    }

    private AdInfo playRecord;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}

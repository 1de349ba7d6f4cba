/*
 * Embeds one video element in a page. attach reads the element's properties and hooks completion
 * and error listeners. It picks the play source from the URL prefix, display mode and cache mode,
 * then adds the video inside a RelativeLayout, with a centred play button, to the page. The
 * created views go into the LayoutItem view list. onClick walks that list to toggle play and pause
 * and to fit the container to the video's measured size. recordPlayStart and reportPlayEnd fill
 * and send the Reader's primary ad record.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.bridefen.android.crypto.FileCrypto;
import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.mainfile.ReaderVideoView;
import com.bridefen.android.reader.model.AdRecord;
import com.bridefen.android.reader.model.ItemProperty;
import com.bridefen.android.reader.model.VideoElement;
import com.bridefen.android.reader.storage.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoLayoutItem extends LayoutItem implements View.OnClickListener
{
    /**
     * These flags default to 1, and attach overwrites them from matching properties. Values go
     * through Integer.parseInt, so a non-numeric value throws NumberFormatException.
     */
    int playCount = 1;
    private int clickToPlay = 1;
    private int enableTracker = 1;
    private int showControlBar = 1;
    private final String logTag = VideoLayoutItem.class.getSimpleName();
    /**
     * Set by attach. recordPlayStart and reportPlayEnd cast it to Reader, so they need attach to
     * have run with a Reader context.
     */
    private Context context;
    VideoElement item;


    public VideoLayoutItem(VideoElement textitem)
    {
        item = textitem;
    }

    @Override
    public boolean attach(final Context context, AbsoluteLayout layout,
            final PageLayoutState state, ReaderItemInfo label)
    {
        this.context = context;
        final ReaderVideoView videoView = new ReaderVideoView(context);
        // Ad info and action are passed to the view only when present.
        if (item.getAdInfo() != null)
        {
            videoView.setProgressRecord(item.getAdInfo());
        }
        if (item.getAction() != null)
        {
            videoView.setActionTag(item.getAction());
        }
        String fileName = null;
        int autoStart = 0;


        // With no properties, the listener and source setup are skipped; the view is still added
        // to the page with no video set.
        int counts = 0;
        if(item.getProperties() != null){
            counts = item.getProperties().size();
        }
        if(counts > 0){
            for(int i=0;i<counts;i++){
                // Names match case-insensitively, and a repeated name keeps the last value read.
                if (((ItemProperty) item.getProperties().get(i)).getName().equalsIgnoreCase("FileName"))
                {
                    fileName = ((ItemProperty) item.getProperties().get(i)).getValue();
                } else if (((ItemProperty) item.getProperties().get(i)).getName().equalsIgnoreCase("PlayCount"))
                {
                    playCount = Integer.parseInt(((ItemProperty) item.getProperties().get(i)).getValue());
                } else if (((ItemProperty) item.getProperties().get(i)).getName().equalsIgnoreCase("AutoStart"))
                {
                    autoStart = Integer.parseInt(((ItemProperty) item.getProperties().get(i)).getValue());
                } else if (((ItemProperty) item.getProperties().get(i)).getName().equalsIgnoreCase("ClickToPlay"))
                {
                    clickToPlay = Integer.parseInt(((ItemProperty) item.getProperties().get(i)).getValue());
                } else if (((ItemProperty) item.getProperties().get(i)).getName().equalsIgnoreCase("EnableFullScreenControls"))
                {
                    int enableFullScreen = Integer.parseInt(((ItemProperty) item.getProperties().get(i)).getValue());
                } else if (((ItemProperty) item.getProperties().get(i)).getName().equalsIgnoreCase("ShowAudioControls"))
                {
                    int showAudio = Integer.parseInt(((ItemProperty) item.getProperties().get(i)).getValue());
                } else if (((ItemProperty) item.getProperties().get(i)).getName().equalsIgnoreCase("EnableTracker"))
                {
                    enableTracker = Integer.parseInt(((ItemProperty) item.getProperties().get(i)).getValue());
                } else if (((ItemProperty) item.getProperties().get(i)).getName().equalsIgnoreCase("ShowControlBar"))
                {
                    showControlBar = Integer.parseInt(((ItemProperty) item.getProperties().get(i)).getValue());
                }
            }
            final ReaderVideoView view = videoView;
            final Context context2 = context;
            // Both listeners are set before playVideo assigns the URI and may start playback, so
            // the first completion or error reaches them.
            VideoCompletionListener completionListener = new VideoCompletionListener(this,view,context2);
            videoView.setOnCompletionListener(completionListener);
            VideoErrorListener errorListener = new VideoErrorListener(this,view,context2); 
            videoView.setOnErrorListener(errorListener);
            // A missing FileName only logs a warning; the view and button are still added below
            // without a source.
            if(fileName == null){
                Log.w(logTag, "video without a FileName");
            }else if(fileName.startsWith("http")){
                Log.v(logTag,"\u7f51\u7edc\u89c6\u9891\u3002\u3002\u3002");
                playVideo(context, fileName, videoView, autoStart);
           }else{
              // In display mode 1 the video always plays from basePath + fileName; cache mode 1
              // only adds the decipher step first.
              if (state.getDisplayMode() == 1)
              {
                // The book's file is deciphered in place, its enciphered header kept in cacheDir
                // (only when not already there, so it is deciphered once) for
                // Reader.cleanupTempFiles to restore; the deciphered file is played.
                if (state.getCacheMode() == 1)
                {
                    String filePath = StoragePaths.cacheDir + fileName;
                    File f = new File(state.getBasePath() + fileName);
                    // If the book file is absent, attach returns false before any view is added to
                    // the page.
                    if (!f.exists())
                    {
                        return false;
                    }
                    if (!new File(filePath).exists())
                    {
                        new File(filePath).getParentFile().mkdirs();
                        FileCrypto.decryptFile(context, state.getDisplayMode(),
                                state.getCacheKey(),
                                state.getBasePath() + fileName, filePath);
                    }
                    playVideo(context, state.getBasePath() + fileName, videoView,
                            autoStart);
                }
                else
                {
                    playVideo(context, state.getBasePath() + fileName, videoView,
                            autoStart);
                }
              }else{
                  // In other display modes, cache mode 1 deciphers into cacheDir on first use and
                  // plays that copy. For example, fileName v/a.mp4 plays cacheDir + v/a.mp4.
                  // Otherwise fileName itself is played with direct play on.
                  if(state.getCacheMode() == 1){
                       String filePath =  StoragePaths.cacheDir + fileName;
                       File cacheF = new File(filePath);
                       if(!cacheF.exists()){
                          // Parent folders are created first so decryptFile has a place to write
                          // the target.
                          cacheF.getParentFile().mkdirs();
                          FileCrypto.decryptFile(context, state.getDisplayMode(), state.getCacheKey(), state.getBasePath() + fileName, filePath);
                       }
                      playVideo(context, filePath, videoView, autoStart);
                  }else{
                      videoView.setDirectPlay(true);
                      playVideo(context, fileName, videoView, autoStart);
                  }
              }
           }
        }
        
                final ImageButton videobutton = new ImageButton(context);
                videobutton.setBackgroundColor(Color.TRANSPARENT);
                videobutton.setAlpha(255);
                videobutton.setScaleType(ImageView.ScaleType.CENTER);
                videobutton.setOnClickListener(this);
                // With auto start the button shows no image; otherwise it shows the platform play
                // icon.
                if (autoStart == 1){
                    videobutton.setImageDrawable(null);
                }else{
                    videobutton.setImageResource(android.R.drawable.ic_media_play);
                }
                // lp is the video's box. The button box takes a quarter of each side, offset by
                // 0.375, so it sits centred: for x 100 and width 400 it starts at 250 with width
                // 100.
                android.widget.AbsoluteLayout.LayoutParams lp = createLayoutParams(state,
                        item.getX(), item.getY(), item.getWidth(),
                        item.getHeight());
                android.widget.AbsoluteLayout.LayoutParams videoButtonParams = createLayoutParams(
                        state, (int) (item.getX() + 0.375 * item.getWidth()),
                        (int) (item.getY() + 0.375 * item.getHeight()), item.getWidth() / 4,
                        item.getHeight() / 4);
                // The inner video size is the element size times zoom, so 320x240 at zoom 2 gives
                // 640x480. It is centred vertically in its container.
                RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
                        (int) (item.getWidth() * state.getZoom()),
                        (int) (item.getHeight() * state.getZoom()));
                videoParams.addRule(RelativeLayout.CENTER_VERTICAL);
                RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.addView(videoView, videoParams);
                layout.addView(relativeLayout, lp);
                ViewRecycler.getInstance().addPageListener(videoView);
                // Without click-to-play the button is never added to the page, though it still
                // goes into the view list.
                if(clickToPlay == 1){
                    layout.addView(videobutton, videoButtonParams);
                }
                // The list is created on first use. playVideo may already have created it and
                // added a MediaController.
                if(getViews() == null){
                   setViews(new ArrayList<View>());
                }
                getViews().add(relativeLayout);
                getViews().add(videoView);
                getViews().add(videobutton);
                 
        // Both exits of attach return false.
        return false;
    }

    /**
     * Does nothing for an empty URL. Otherwise it sets the URI and, when showControlBar is 1,
     * attaches a MediaController and records it in the view list for onClick. It then either
     * starts playback and registers the view with ViewRecycler, or pauses.
     */
    private void playVideo(Context context1, String fileUrl, ReaderVideoView target, int autoPlay)
    {
        final Context context = context1;
        final ReaderVideoView videoView = target;
        int autoStart = autoPlay;
        if (!"".equals(fileUrl))
        {
            videoView.setVideoUri(Uri.parse(fileUrl));
            videoView.requestFocus();
            if(this.showControlBar == 1){
                MediaController mediaController = new MediaController(context,false);
                mediaController.setAnchorView(videoView);
                videoView.attachMediaController(mediaController);
                if(getViews() == null){
                    setViews(new ArrayList<View>());
                }
                getViews().add(mediaController);
            }
            if (autoStart == 1)
            {
				videoView.start();
                ViewRecycler.getInstance().addPageListener(videoView);
            } else
            { 
                videoView.pause();                
            }
        }
    }

    
    /**
     * Returns at once until attach has filled the view list. For a playing video it pauses,
     * restores the play icon on the first ImageButton and fits the first RelativeLayout. For a
     * stopped video it starts playback, clears the icon on every ImageButton and fits the
     * container the same way.
     */
    @Override
    public void onClick(View v)
    {
    	if(getViews() == null || getViews().size() < 1){
    		return;
    	}
    	for(View v2 : (List<View>) getViews()){
    		if(v2 instanceof ReaderVideoView){
    			ReaderVideoView view = (ReaderVideoView)v2;
    			if (view.isPlaying() == true){
    				System.out.println("try to stop");
         		    // A playing video that cannot pause is left as it is.
         		    if(view.canPause() == true){
           			   view.pause();
           			   Log.d(logTag, view.getWidth()+"--"+view.getHeight()+"--"+this.item.getWidth());
           			   for(View btn : (List<View>) getViews()){
           				   if(btn instanceof ImageButton){
           					   ((ImageButton) btn).setImageResource(android.R.drawable.ic_media_play);
           					   break;
           				   }
           			   }
           			   for(View rvv : (List<View>) getViews()){
           				   if(rvv instanceof RelativeLayout){
           					   
                				 android.widget.AbsoluteLayout.LayoutParams lp = (android.widget.AbsoluteLayout.LayoutParams)((RelativeLayout)rvv).getLayoutParams();
        					     // The container shrinks to the video's measured size and shifts
        					     // by half the difference to stay centred. A 400-wide box with a
        					     // 300-wide video gets x += 50 and width 300; a box no larger than
        					     // the video is unchanged.
        					     if (lp.width > view.getWidth())
        					     {
        					    	 lp.x = lp.x + ((lp.width - view.getWidth())/2);
        					    	 lp.width = view.getWidth();
        					     }
        					     if (lp.height > view.getHeight())
        					     {
        					    	 lp.y = lp.y + ((lp.height - view.getHeight())/2);
        					    	 lp.height = view.getHeight();
        					     }
        					     ((RelativeLayout)rvv).setLayoutParams(lp);
        					     // Only the first MediaController is laid out again, here over the
        					     // video's full bounds.
        					     for(View mc : (List<View>) getViews()){
        					    	 if(mc instanceof MediaController){
        					    		 Log.d(logTag, lp.x+"--"+lp.width+"--"+((MediaController)mc).getLeft()+"--"+mc.getWidth()+"--"+view.getLeft()+"--"+view.getWidth());
        					    		  
        					    		
        					    		 ((MediaController)mc).layout(view.getLeft(),view.getTop(),view.getRight(),view.getBottom());
        					    		 break;
        					    	 }
        					     }
        					     // Only the first RelativeLayout is resized.
        					     break;
           				   }
           			   }
        		    }
    			}else{
    				Log.v(logTag,"dian ji kai shi");
    				view.start();
    				for(View btn : (List<View>) getViews()){
      				   if(btn instanceof ImageButton){
    				      Log.d(logTag, view.getWidth()+"-"+view.getHeight());
      				      ((ImageButton) btn).setImageDrawable(null);
      				   }
      			    }
					for(View rvv : (List<View>) getViews()){
						if(rvv instanceof RelativeLayout){
							 android.widget.AbsoluteLayout.LayoutParams lp = (android.widget.AbsoluteLayout.LayoutParams)((RelativeLayout)rvv).getLayoutParams();
						     if (lp.width > view.getWidth())
						     {
						    	 lp.x = lp.x + ((lp.width - view.getWidth())/2);
						    	 lp.width = view.getWidth();
						     }
						     if (lp.height > view.getHeight())
						     {
						    	 lp.y = lp.y + ((lp.height - view.getHeight())/2);
						    	 lp.height = view.getHeight();
						     }
						     ((RelativeLayout)rvv).setLayoutParams(lp);
						     for(View mc : (List<View>) getViews()){
		    					     // On start, the first MediaController's left edge is
		    					     // view.getLeft() + view.getRight()/2, so left 100 and right
		    					     // 500 give 350, leaving it over the right part of the video.
		    					     if(mc instanceof MediaController){
		    					    	 Log.d(logTag, lp.x+"--"+lp.width+"--"+((MediaController)mc).getLeft()+"--"+mc.getWidth()+"--"+view.getLeft()+"--"+view.getWidth());
		    					    	 ((MediaController)mc).layout(view.getLeft()+view.getRight()/2,view.getTop(),view.getRight(),view.getBottom());
		    					    	 break;
		    					     }
                             }
						     break;
						}
					}
               }   				
    		}
    	}
    }

    /**
     * Acts only for elements with ad info. It stamps the current time and ad name into the
     * Reader's shared adRecordPrimary.
     */
    public void recordPlayStart(){
    	if(this.item.getAdInfo() != null){
    		((Reader) context).adRecordPrimary.setStartTime(System.currentTimeMillis());
    		((Reader) context).adRecordPrimary.setAdName(this.item.getAdInfo().getName());
    	}
    }

    /**
     * Sends that same shared record, so it carries whatever was last written to it. Elements
     * without ad info send nothing.
     */
    public void reportPlayEnd(){
    	if(this.item.getAdInfo() != null){
    		AdRecord record = ((Reader) context).adRecordPrimary;
    		((Reader) context).reportAd(record);
    	}
    }
}

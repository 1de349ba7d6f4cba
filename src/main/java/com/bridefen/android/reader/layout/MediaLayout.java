/*
 * Builds a tap-to-play audio control: an image that swaps between default and alternate bitmaps,
 * an optional seek bar, and a FileCallback player prepared from the element's source. The play
 * mode sets playState, which decides how an autoplaying clip quiets the other players through
 * ViewRecycler. PlayPauseClickListener and SeekBarChangeListener receive this item and the player,
 * and a MediaProgressTask thread tracks progress. The player is registered with ViewRecycler last.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.SeekBar;

import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.FileCallback;
import com.bridefen.android.reader.mainfile.ImageView;
import com.bridefen.android.reader.model.TouchAudioElement;
import com.bridefen.android.reader.loader.PageImageLoader;
import com.bridefen.android.reader.loader.ResourceLoader;
import com.bridefen.android.reader.loader.ViewRecycler;

public class MediaLayout extends LayoutItem {
	ImageView imageView;
	Bitmap defaultBitmap = null;
	Bitmap  alternateBitmap = null;
	private TouchAudioElement mediaData;
	SeekBar seekBar;
	/**
	 * 0 by default, 1 for play mode "pause", 2 for "stop".
	 */
	int playState;

	public MediaLayout(TouchAudioElement withData) {
		mediaData = withData;
	}

	@Override
	public boolean attach(Context context, AbsoluteLayout parent,
			PageLayoutState myState, ReaderItemInfo info) {

		// layoutparams1 places the image, layoutparams2 the seek bar.
		android.widget.AbsoluteLayout.LayoutParams layoutparams1 = createLayoutParams(myState,
				mediaData.getImageX(), mediaData.getImageY(), mediaData.getImageWidth(), mediaData.getImageHeight());
		android.widget.AbsoluteLayout.LayoutParams layoutparams2 = createLayoutParams(myState,
				mediaData.getBarX(), mediaData.getBarY(), mediaData.getBarWidth(), mediaData.getBarHeight());
		imageView = new ImageView(context);
		PageImageLoader iloader = new PageImageLoader();
		// An empty image name leaves that bitmap null, so the view shows nothing in that state.
		if (!TextUtils.isEmpty(mediaData.getDefaultImage())){
			defaultBitmap = iloader.loadBitmap(myState, context,
				mediaData.getDefaultImage(), info, layoutparams1);}
		if (!TextUtils.isEmpty(mediaData.getAlternateImage())){
			alternateBitmap = iloader.loadBitmap(myState, context,
				mediaData.getAlternateImage(), info, layoutparams1);}
		FileCallback overlayView =  new FileCallback(context);
		ResourceLoader loader = new ResourceLoader();
		// Compared case-insensitively; any other mode keeps playState 0, and an autoplaying clip
		// then leaves the other players alone.
		if (mediaData.getPlayMode().equalsIgnoreCase("pause")) {
		  playState =1;
		 overlayView.setPauseMode(true); 
		} else    if (mediaData.getPlayMode().equalsIgnoreCase("stop")) {
			 playState =2;
		}
		
		 loader.prepareResource(context, myState, mediaData.getSource(), overlayView,
		 mediaData.getSourceOption());
	    if(!mediaData.isAutoPlay()){
	    	// Held at its start rather than paused: a paused player is restarted when the reader
	    	// resumes its media, and this clip waits for its button.
	    	overlayView.mediaPlayer.pause();
		  imageView.setImageBitmap(defaultBitmap);
	    }else{
	    	imageView.setImageBitmap(alternateBitmap);
	    	// Stop mode stops and releases the other players, keeping this one out of the release;
	    	// pause mode only pauses them.
	    	if(playState ==2){
	    		 ViewRecycler.getInstance().stopAllPlaybacks( );
	    		ViewRecycler.getInstance().releaseAllExcept(overlayView);
	    		ViewRecycler.getInstance().releasePlayers(  );
	    	}else if(playState ==1){
	    		ViewRecycler.getInstance().pauseAllExcept(overlayView);
	    		ViewRecycler.getInstance().pauseAllPlaybacks( );
	    		ViewRecycler.getInstance().pausePlayers(  );
	    	}
	    }
		
		imageView.setOnClickListener(new PlayPauseClickListener(this,overlayView));
		parent.addView(imageView, layoutparams1);
		// Shown unless the visibility is "hidden" in any letter case; otherwise seekBar stays null
		// and no progress thread starts.
		if(!mediaData.getSeekBarVisibility().equalsIgnoreCase("hidden")){ 
			seekBar = new SeekBar(context);
			// The bar's maximum is the duration the player reports right after its source is
			// prepared.
			seekBar.setMax(overlayView.mediaPlayer.getDuration()); 
			new Thread(new MediaProgressTask(this, overlayView.mediaPlayer)).start();
			seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this,overlayView));
			parent.addView(seekBar, layoutparams2);
		}
		ViewRecycler.getInstance().addMediaPlayer( overlayView);
		return true;
	}

	
}

package com.bridefen.android.reader.loader;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bridefen.android.reader.common.gif.GifView;
import com.bridefen.android.reader.common.series.ImageSeriesView;
import com.bridefen.android.reader.common.playback.PlayScheduler;
import com.bridefen.android.reader.mainfile.ImageView;
import com.bridefen.android.reader.mainfile.FileCallback;
import com.bridefen.android.reader.mainfile.ReaderVideoView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registry of pooled views, gif views, animated images, media players, playback items and page
 * listeners. Almost all state is static and shared across the process; only pageListeners belongs
 * to the singleton instance.
 */
public class ViewRecycler {
	
	public static List<PlayScheduler> playbackItems; 
	public static FileCallback currentPlayer;
	public static List<FileCallback> players;

	private static List<ImageSeriesView> animatedImages;
	private static List<View> gifViews;
	private static List<FileCallback> mediaPlayers;
	private static List<TextView> textViewPool;
	private static List<ImageView> imageViewPool;
	private static String TAG = "PageTemp";
	private static ViewRecycler instance = null;
	
	public List<ReaderVideoView> pageListeners = null;	

	public static ViewRecycler getInstance() {
		if(instance == null) {
			instance = new ViewRecycler();
		}
		return instance;
	}
	
	/**
	 * Initializes pool of views.
	 * 
	 * @param context The context to use to create the views
	 */
	public static void initPools(Context context) {
		// Each pool is filled once, with 4 text views and 7 image views. Later calls keep the
		// existing pools.
		if (textViewPool == null) {
			textViewPool = new ArrayList<TextView>();
			for (int i = 0; i < 4; i++) {
				textViewPool.add(new TextView(context));
			}
		}
		
		if (imageViewPool == null) {
			imageViewPool = new ArrayList<ImageView>();
			for (int i = 0; i < 7; i++) {
				imageViewPool.add(new ImageView(context));
			}
		}
		
		// Replaced on every call, even when the pools already exist.
		currentPlayer = new FileCallback(context);
	}
	

	/**
	 * Stops all registered gif views.
	 */
	public void stopGifs() {
		if (gifViews != null) {
			// Only GifView entries have looping turned off; other views are just logged. Then
			// every entry is removed from the list.
			for (View view : (List<View>) getGifViews()) {
				Log.v(TAG, "gif stop");
				Log.v(TAG, view + "");
				if (view instanceof GifView) {
					((GifView) view).setLoop(false);
				}
			}
			
			getGifViews().clear();
		}
	}
	
	public List getGifViews() {
		return gifViews;
	}


	public void addGifView(View gifView) {

		if (gifViews == null) {
			gifViews = new ArrayList();
		}
		
		gifViews.add(gifView);
	}
	

	public List getMediaPlayers() {
		return mediaPlayers;
	}


	

	public void addMediaPlayer(FileCallback player) {

		if (mediaPlayers == null) {
			mediaPlayers = new ArrayList();
		}
		
		// Entries are compared with equals, so the same player is registered at most once.
		for(FileCallback p : mediaPlayers) {
			if(p.equals(player)) {
				return;
			}
		}

		mediaPlayers.add(player);
	}
	

	public void removeMediaPlayer(FileCallback player) {
		if (mediaPlayers != null) {
			Iterator<FileCallback> iterator = mediaPlayers.iterator();
			
			while (iterator.hasNext()) {
				FileCallback mediaPlayer = iterator.next();
				
				// Removes only the first equal entry.
				if (mediaPlayer.equals(player)) {
					iterator.remove();
					return;
				}
			}
		}
	}
	
	/**
	 * Only players that are currently playing are stopped and removed, and idle ones stay
	 * registered. The passed player is kept even if it is playing; null skips none. Removal goes
	 * through the iterator, so the loop does not throw ConcurrentModificationException.
	 */
	public void releaseAllExcept(FileCallback player) {
		if(mediaPlayers != null) {
			Iterator<FileCallback> iterator = mediaPlayers.iterator();
			while (iterator.hasNext()) {
				FileCallback mediaPlayer = iterator.next();
				
				if (player != null && player.equals(mediaPlayer)) {
					continue;
				}
				if (mediaPlayer.mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					iterator.remove();
				}
			}

		}
	}

	
	
	
	/**
	 * A null argument pauses every registered player.
	 */
	public void pauseAllExcept(FileCallback player) {
		if(mediaPlayers != null) {
			for(FileCallback mediaPlayer : mediaPlayers) {
				if (player != null && player.equals(mediaPlayer)) {
					continue;
				}
				mediaPlayer.pause();
			}

		}
	}
	

	
	public void resumeAllExcept(FileCallback player) {
		if(mediaPlayers != null) {
			for(FileCallback mediaPlayer : mediaPlayers) {
				if (player != null && player.equals(mediaPlayer)) {
					continue;
				}
				mediaPlayer.resume();
			}

		}
	}
	

	/**
	 * Drops the gif, playback and media player lists without stopping their members. Players,
	 * pools and page listeners are left alone.
	 */
	public void resetPlayers() {
		gifViews = null;
		playbackItems = null;
		mediaPlayers  = null;
	}
	

	/**
	 * Obtains a text view from the pool.
	 * 
	 * @return TextView A view that can be used
	 */
	public static TextView obtainTextView() {
		
		// A pooled view is free when it has no parent, and the first free one is returned. The
		// view is not marked as taken, so two calls before attaching return the same view. Returns
		// null when the pools are not set up or every view is attached.
		if (textViewPool != null) {
			for (TextView textView : textViewPool) {
				View parent = (View) textView.getParent();
				
				if (parent == null) {
					Log.v(TAG, "textView fu yong");
					return textView;
				}
			}
			
			Log.v(TAG, "textView cannot use");
			return null;
		} 
		
		return null;
	}
	
	/**
	 * Obtains an image view from the pool.
	 * 
	 * @return ImageView A view that can be used
	 */
	public static ImageView obtainImageView() {
		
		if (imageViewPool != null) {
			for (ImageView imageView : imageViewPool) {
				View parent = (View) imageView.getParent();
				
				if (parent == null) {
					// Clears the bitmap, matrix and animation so a reused view shows nothing from
					// its last use.
					imageView.setImageBitmap(null);
					imageView.setImageMatrix(null);
					imageView.clearAnimation();
					
					Log.v(TAG, "imageView fu yong");
					return imageView;
				}else{
					Log.v(TAG, "imageView");
				}
			}
			
			Log.v(TAG, "imageView cannot use");
			return null;
		} else {
			return null;
		}
	}
	
	/**
	 * Empties and drops both pools, leaving views already in layouts attached. Until initPools
	 * runs again, both obtain methods return null.
	 */
	public static void releasePools() {
		if (imageViewPool != null)
			imageViewPool.clear();
		
		if (textViewPool != null)
			textViewPool.clear();
		
		textViewPool = null;
		imageViewPool = null;
	}




	public static List getAnimatedImages() {
		return animatedImages;
	}


	public void addAnimatedImage(ImageSeriesView imageView) {

		if (animatedImages == null) {
			animatedImages = new ArrayList();
		}
		
		animatedImages.add(imageView);
	}
	
	/**
	 * Stops all registered animated image views.
	 */
	public void stopAnimatedImages() {
		if (animatedImages != null) {
			for (ImageSeriesView view : animatedImages) {
				Log.v(TAG, "imgView stop");
				view.setPlaying(false);
			}
			
			animatedImages.clear();
		}
	}
	
	/**
	 * Gets all of the currently running playback items.
	 * 
	 * @return All of the currently initalized / running playback items.
	 */
	public List getPlaybackItems() {
		return playbackItems;
	}
	
	/**
	 * Removes the specified playbackItem from the playbackItems list.
	 * 
	 * @param playbackItem The playbackItem to remove
	 */
	public void removePlaybackItem(PlayScheduler playbackItem) {
		// Matches with equals and removes only the first equal item. The removed item is not
		// stopped.
		if (playbackItems != null) {
			Iterator<PlayScheduler> iterator = playbackItems.iterator();
			
			while (iterator.hasNext()) {
				PlayScheduler oldItem = iterator.next();
				
				if (oldItem.equals(playbackItem)) {
					iterator.remove();
					return;
				}
			}
		}
	}
	
	/**
	 * Adds the playbackItem, stopping and removing an existing item
	 * that has the same playback id.
	 * 
	 * @param playbackItem The new playbackItem to add to the list
	 */
	public void replacePlaybackItem(PlayScheduler playbackItem) {
		PlayScheduler oldPlaybackItem = null;
		
		// Make sure that the playback items list is started.
		if (playbackItems == null) {
			playbackItems = new ArrayList();
		}
		
		// Ids are compared case-insensitively. The loop breaks before any removal, because
		// removing inside a for-each would throw ConcurrentModificationException. Only the first
		// match is stopped and replaced.
		for (PlayScheduler item : playbackItems) {
			if (item.getConfig().getId().equalsIgnoreCase(
					playbackItem.getConfig().getId())) {
				// Stop the old playback item's video
				item.getPageController().stop();
				oldPlaybackItem = item;
				break;
			}
		}
		

		if (oldPlaybackItem != null) {
			removePlaybackItem(oldPlaybackItem);
		}
		
		// The new item is always appended, whether or not an old one was found.
		playbackItems.add(playbackItem);
	}
	
	/**
	 * Pauses all currently running playback items.
	 */
	public void pauseAllPlaybacks() {
		if (playbackItems != null) {
			for (PlayScheduler playback : playbackItems) {
				playback.getPageController().pause();
			}
		}
	}
	
	/**
	 * Stops all currently running playback items.
	 */
	public void stopAllPlaybacks() {
		// Unlike pause, stop also empties the list, so a later resumeAllPlaybacks has nothing to
		// resume.
		if (playbackItems != null) {
			for (PlayScheduler playback : playbackItems) {
				playback.getPageController().stop();
			}
			
			playbackItems.clear();
		}
	}

	public void resumeAllPlaybacks() {
		if (playbackItems != null) {
			for (PlayScheduler playback : playbackItems) {
				playback.getPageController().resume();
			}
		}
	}

	
	/**
	 * Removes the playback items whose checkTouch method returns false.
	 * 
	 * @param x The x value to check
	 * @param y The y value to check
	 */
	public void filterPlaybackItems(int x, int y) {
		// Items that fail the touch check are only dropped from the list, not stopped.
		if (playbackItems != null) {
			Iterator<PlayScheduler> iterator = playbackItems.iterator();
			
			while (iterator.hasNext()) {
				PlayScheduler playbackItem = iterator.next();
				
				if (!playbackItem.checkTouch(x, y)) {
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Adds a page listener to the collection.
	 * 
	 * @param pLis The page listener to add
	 */
	public void addPageListener(ReaderVideoView pLis) {
		if(pageListeners == null) {
			pageListeners = new ArrayList<ReaderVideoView>();
		}
		
		// Prevents duplicate listeners; matching uses equals.
		if(!pageListeners.contains(pLis)) {
			pageListeners.add(pLis);
		}
	}
	
	/**
	 * Removes a page listener from the collection. 
	 * 
	 * @param pLis The listener to be removed
	 */
	public void removePageListener(ReaderVideoView pLis) {
		if(pageListeners != null) {
			pageListeners.remove(pLis);
		}
	}
	
	/**
	 * Holds the playback of all page listeners except the passed in page listener.
	 * 
	 * @param pageListener The listener to skip
	 */
	public void stopPageListenersExcept(ReaderVideoView pageListener) {
		if(pageListeners != null) {
			for(ReaderVideoView currentListen : pageListeners) {
				if(pageListener != null && pageListener.equals(currentListen)) {
					continue;
				}
				
				currentListen.holdPlayback();
			}
		}
	}
	
	/**
	 * Replaces all of the page listeners with the new one.
	 * 
	 * @param pageListener The page listener to add to the collection
	 */
	public void replacePageListeners(ReaderVideoView pageListener) {
		// If no listener was ever added, the list is null and nothing happens; the given listener
		// is not added either. The kept listener is not stopped and ends up as the only entry.
		if(pageListeners != null) {
			for(ReaderVideoView currentListen : pageListeners) {
				if(pageListener != null && pageListener.equals(currentListen)) {
					continue;
				}

				currentListen.stopPlayback();
			}
			
			pageListeners.clear();
			if(pageListener != null) {
				pageListeners.add(pageListener);
			}
		}
	}
	
	/**
	 * Releases the playback hold of all page listeners except the passed in one.
	 * 
	 * @param pageListener The listener to skip
	 */
	public void startPageListenersExcept(ReaderVideoView pageListener) {
		if(pageListeners != null) {
			for(ReaderVideoView currentListen : pageListeners) {
				if(pageListener != null && pageListener.equals(currentListen)) {
					continue;
				}
	
				currentListen.releaseHold();
			}
		}
	}
	
	/**
	 * Completely removes all page listeners from the collection.
	 */
	public void clearPageListeners() {
		if(pageListeners != null) {
			pageListeners.clear();
		}
	}
	
	/**
	 * Stops the current player and resets its state to 0.
	 */
	public void resetCurrentPlayer() {
		// Requires initPools to have run first, since currentPlayer is null until then.
		currentPlayer.stop();
		currentPlayer.state = 0;
	}
	

	public List getPlayers() {
		return players;
	}


	/**
	 * Unlike addMediaPlayer, duplicates are allowed here.
	 */
	public void addPlayer(FileCallback player) {

		if (players == null) {
			players = new ArrayList<FileCallback>();
		}
		
		players.add(player);
	}

	/**
	 * Stops each player, then empties the list; pause and resume leave the list as it is.
	 */
	public void releasePlayers() {
		if(players != null) {
			for(FileCallback player : players) {
				player.stop();
			}
			players.clear();
		}
	}

	public void pausePlayers() {
		if(players != null) {
			for(FileCallback player : players) {
				player.pause();
			}
		}
	}

	public void resumePlayers() {
		if(players != null) {
			for(FileCallback player : players) {
				player.resume();
			}
		}
	}


}

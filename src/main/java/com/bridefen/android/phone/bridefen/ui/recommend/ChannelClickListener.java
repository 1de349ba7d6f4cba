/*
 * Handles a tap on a channel radio button: it clears the book list and footer, then shows that
 * channel's books from the in-memory cache, else from the saved file, and also requests them from
 * the network. It reads and writes RecommendActivity's package-private fields directly, so the
 * activity's views must already be set up. Only a fresh, non-empty in-memory entry ends the work
 * early. In the other cases the network reply comes back through RecommendActivity.onEvent.
 */
package com.bridefen.android.phone.bridefen.ui.recommend;

import android.view.View;

import com.bridefen.android.models.Channel;
import com.bridefen.android.phone.bridefen.data.CachedList;
import com.bridefen.android.phone.bridefen.network.NetMessage;
import com.bridefen.android.phone.bridefen.network.SerializedFiles;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

class ChannelClickListener implements View.OnClickListener{
	final RecommendActivity activity;
	ChannelClickListener(RecommendActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The current channel is set before anything is shown, so that showContents drops replies
		// that were requested for a channel tapped earlier.
		activity.currentChannel = (Channel) v.getTag();
		if (activity.adapter != null){
			activity.adapter.setBookData(null);		
			activity.adapter.notifyDataSetChanged();
		}
			
		if (activity.footerAdded){
			activity.bookList.removeFooterView(activity.footerView);
			activity.footerAdded = false;
		} 
		
		// get data from application cache
		CachedList cachedContents = MyApplication.chapterMap.get(activity.currentChannel.getId());
		// An empty cached list counts as a miss and falls through to the file and the network.
		if (cachedContents!=null && cachedContents.getCount()>0 ){
			if (!cachedContents.isExpired()){
				activity.showContents(false,cachedContents,activity.currentChannel);
				return;// if cached can use, show immediately
			} else {// cache has stored expired, discard it
				// The expired entry is removed, and the code falls through to load from the file.
				MyApplication.chapterMap.remove(activity.currentChannel.getId());
			}			
		} 
		//get data from local file storage 
		activity.cachedContents = (CachedList)SerializedFiles.loadObject(SerializedFiles.recommendKey(activity.currentChannel.getId()));
		// The file copy is kept in activity.cachedContents because showContents(true, ...)
		// compares the network reply against it and skips the redraw when nothing changed.
		if (activity.cachedContents!=null && activity.cachedContents.getCount()>0){
			activity.showContents(false, activity.cachedContents, activity.currentChannel);
		}	
		//do request data
		activity.requestData(NetMessage.MSG_LOAD_CHANNEL_CONTENTS, "getContents",(Channel) v.getTag());
	}
	
}

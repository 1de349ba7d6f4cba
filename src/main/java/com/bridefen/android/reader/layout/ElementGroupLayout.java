/*
 * Builds the views of one ElementGroupPage while its index matches the swipe item's target index,
 * and removes them when its index matches the current index. Each build first clears the previous
 * children and records a timestamped ParamMap with the Reader. It then attaches text items (with
 * their animation), image-slot items and video items, keeping them in children for later removal.
 * Audio elements become FileCallback players that ResourceLoader prepares and ViewRecycler
 * receives; that step runs only when the context is a Reader.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.animation.AnimationUtils;

import com.bridefen.android.pad.test.AnimIds;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.FileCallback;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.ElementGroupPage;
import com.bridefen.android.reader.model.ImageElement;
import com.bridefen.android.reader.model.AudioElement;
import com.bridefen.android.reader.model.ParamMap;
import com.bridefen.android.reader.model.VideoElement;
import com.bridefen.android.reader.model.TextElement;
import com.bridefen.android.reader.loader.ResourceLoader;
import com.bridefen.android.reader.loader.ViewRecycler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the text, slot, video and audio items of one ElementGroupPage, only while its index equals the
 * swipe item's target index.
 */
public class ElementGroupLayout extends LayoutItem {
	/**
	 * Replaced on every build; maps the target index, as a string, to the build time in
	 * milliseconds.
	 */
	public ParamMap elementGroup;
	private ElementGroupPage groupData;
	/**
	 * Created on the first build and cleared on later ones; holds the attached LayoutItems so
	 * removeChildViews can clear their views.
	 */
	private List children = null;
	private PageSwipeItem state;
	/**
	 * Refers only to the last audio player made by a build.
	 */
	FileCallback overlayView;
 public ElementGroupLayout(ElementGroupPage withData, PageSwipeItem inLayout) {
		groupData = withData;
		state = inLayout;
	}

	/**
	 * Returns true whether or not this group was built.
	 */
	@Override
	public boolean attach(Context context, AbsoluteLayout parent,
			PageLayoutState myState, ReaderItemInfo info) {
		if (groupData.getIndex() == state.getTargetIndex())
			build(context, parent, myState, info);
		return true;
	}
	
	public void showIfActive(Context context, AbsoluteLayout parent,
			PageLayoutState myState, ReaderItemInfo info) {

		if (groupData.getIndex() == state.getTargetIndex())
			build(context, parent, myState, info);

	}

	public void hideIfInactive(Context context, AbsoluteLayout parent,
			PageLayoutState myState, ReaderItemInfo info) {

		// Tests the current index, where showIfActive tests the target index.
		if (groupData.getIndex() == state.getCurrentIndex())
			removeChildViews(parent);
	}



	private void build(Context context, AbsoluteLayout parent,
			PageLayoutState myState, ReaderItemInfo info) {
		// Must come before children.clear(): once the list is emptied, the old views would stay in
		// parent with no reference left to remove them.
		removeChildViews(parent);
		elementGroup = null;
		elementGroup = new ParamMap();
		elementGroup.setGroup(state.getModel());
		elementGroup
				.putParam(String.valueOf(state.getTargetIndex()),
						String.valueOf(System.currentTimeMillis()));
		Reader temp ;
		// Only a Reader collects ParamMaps; elsewhere temp stays null, which also skips the audio
		// step below.
		if(context instanceof Reader){
			temp = (Reader) context;
			temp.paramMaps.add(elementGroup);
		}else
			temp =null;
		if( children == null){
			children = new ArrayList();
		} else {
			children.clear();
		}
		// Null or empty lists are skipped; the same check guards each element kind.
		if(groupData.getTextElements()!=null&& groupData.getTextElements().size()>0){
			Iterator itr = groupData.getTextElements().iterator();
			while(itr.hasNext()){
				TextElement temp2 = (TextElement) itr.next();
				TextLayoutItem layout = new TextLayoutItem(temp2);
				layout.attach(context, parent, myState, info);
				// Each text item gets the text animation passed to onAnimationEnd right after it
				// is attached.
				layout.onAnimationEnd(AnimationUtils.loadAnimation(context, AnimIds.textItemAnimation));
			    children.add(layout);
			}
		}
		if(groupData.getSlots()!=null&& groupData.getSlots().size()>0){
			Iterator itr = groupData.getSlots().iterator();
			while(itr.hasNext()){
				ImageElement temp2 = (ImageElement) itr.next();
				PageElementLayout layout = new PageElementLayout(temp2);
				layout.attach(context, parent, myState, info);
				children.add(layout);
			}
		}
		
		if(groupData.getVideoElements()!=null&& groupData.getVideoElements().size()>0){
			Iterator itr = groupData.getVideoElements().iterator();
			while(itr.hasNext()){
				VideoElement temp2 = (VideoElement) itr.next();
				VideoLayoutItem layout = new VideoLayoutItem(temp2);
				layout.attach(context, parent, myState, info);
				children.add(layout); 
			}
		}
		// audio players are only set up inside the reader
		if (temp != null) {
			if (groupData.getAudios() != null && groupData.getAudios().size() > 0) {
				Iterator itr = groupData.getAudios().iterator();
				while (itr.hasNext()) {
					AudioElement temp2 = (AudioElement) itr.next();
					// One FileCallback per audio element, carrying its ad info as the play record
					// when present.
					overlayView = new FileCallback(context);
					if(temp2.getAdInfo()!=null)
				    overlayView.setPlayRecord(temp2.getAdInfo()); 
		 new ResourceLoader().prepareResource(context, myState, temp2.getSource(),
		 overlayView,temp2.getSourceOption());
		 ViewRecycler.getInstance().addPlayer( overlayView);

				}
			}

		}
		
		
	}
	/**
	 * Calls clearViews on each child but keeps the list; before the first build it does nothing.
	 */
	public void removeChildViews(AbsoluteLayout parent) {
		if (children != null) {
			Iterator itr = children.iterator();
			while (itr.hasNext()) {
				LayoutItem item = (LayoutItem) itr.next();
				item.clearViews(parent);

			}

		}
	}

	public ElementGroupPage getData() {
		return groupData;
	}
}

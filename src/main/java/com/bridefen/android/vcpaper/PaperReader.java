/*
 * Newspaper-style reader activity built on Reader. onCreate loads the stored channel list and the
 * settings, then starts a PaperLoadTask. buildLayers fills a page container with one layout object
 * per element of the current page node, choosing among image, text, catalog, touch, flip, video,
 * hot spot, region, audio and image-series layouts. openArticle sets a one-shot page number that
 * the next buildLayers past its label check applies to text layouts. hasChannelChanged compares
 * two channel lists, and the back key either closes a popup, leaves the reader or broadcasts the
 * app-wide exit action.
 */
package com.bridefen.android.vcpaper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.bridefen.android.models.Channel;
import com.bridefen.android.models.ChannelList;
import com.bridefen.android.models.NewsContent;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.reader.layout.BaseLayoutView;
import com.bridefen.android.reader.layout.CategoryPanel;
import com.bridefen.android.reader.layout.ImageActionLayout;
import com.bridefen.android.reader.layout.MediaLayout;
import com.bridefen.android.reader.layout.PageFlipper;
import com.bridefen.android.reader.layout.ReaderItemInfo;
import com.bridefen.android.reader.layout.VideoLayoutItem;
import com.bridefen.android.reader.layout.MediaLayer;
import com.bridefen.android.reader.layout.HotSpotLayer;
import com.bridefen.android.reader.layout.PageElementLayout;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.AppConfig;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.ElementGroup;
import com.bridefen.android.reader.model.ImageElement;
import com.bridefen.android.reader.model.TouchAudioElement;
import com.bridefen.android.reader.model.FocusElement;
import com.bridefen.android.reader.model.ImageSeries;
import com.bridefen.android.reader.model.Region;
import com.bridefen.android.reader.model.VideoElement;
import com.bridefen.android.reader.model.TextElement;
import com.bridefen.android.reader.loader.PageIndexer;
import com.bridefen.android.storage.ChannelStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaperReader extends Reader {

	private static final String LOG_TAG = "PaperReader";
	private String pageNumber;
	ProgressDialog progressDialog;
	ChannelList pendingNews = null;
	boolean loading = false;
	int[] layoutOffsets;
	/**
	 * Collections.synchronizedList serializes single calls on this list across threads.
	 */
	List layoutItems = Collections.synchronizedList(new ArrayList());
	/**
	 * Holds the touch-controller groups of the last page built. buildLayers replaces it with a
	 * fresh list each time it gets past the label check.
	 */
	private ArrayList pendingLayouts;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the stored channels are already there while the base class
		// sets up (it hands them to pageState). The news source is the channel code; a launch
		// without one reads the default source, and a channel launch reads its page templates
		// from the assets.
		channelList = new ChannelStore(this).load();
		if (getIntent().getStringExtra("channel_code") == null) {
			getIntent().putExtra("channel_code", getString(StringKeys.default_channel_source));
		}
		// The settings are read once a process and a channel launch sets the asset mode in them;
		// the books opened later keep their own mode (the paper's pages keep theirs in pageState).
		AppConfig.load(this);
		// textSize is saved around super.onCreate and then restored, so a value the base class
		// sets during setup does not replace the one just loaded.
		int bookMode = AppConfig.textSize;
		super.onCreate(savedInstanceState);
		AppConfig.textSize = bookMode;

		// Started after super.onCreate, once the channel list and settings are in place, with an
		// empty argument array.
		new PaperLoadTask(this).execute(new String[0]);

	}

	@Override
	protected void buildLayers(String targetName, AbsoluteLayout target) {
		

		// Builds only for the page now current. A null node, target or name, or a name that
		// differs from the node's label ignoring case, leaves the target untouched and keeps any
		// pending pageNumber.
		if (currentNode == null
				|| target == null
				|| targetName == null
				|| !targetName.equalsIgnoreCase(currentNode
						.getLabel())) {
			return;
		}

		startTime = System.currentTimeMillis();

		// Every layout on this page is attached with this same itemInfo, labelled with
		// currentLabel.
		ReaderItemInfo itemInfo = new ReaderItemInfo();
		itemInfo.setLabel(currentLabel);

		// Snapshot names of the background and of each image are queued in imageUrls while the
		// layouts are built.
		if (currentNode.getBackground() != null
				&& currentNode.getBackground().getSnapshot() != null) {
			imageUrls.add(currentNode.getBackground()
					.getSnapshot().getName());
		}

		// Load page items
		if (currentNode.getImages() != null
				&& currentNode.getImages().size() > 0) {
			for (ImageElement element : (List<ImageElement>) currentNode
					.getImages()) {
				if (element.getSnapshot() != null) {
					imageUrls.add(element
							.getSnapshot().getName());
				}
				PageElementLayout pageElement = new PageElementLayout(
						element);
				pageElement.attach(this, target, pageState, itemInfo);
			}
		}
		if (currentNode.getTexts() != null && currentNode.getTexts().size() > 0) {
			for (TextElement element : (List<TextElement>) currentNode
					.getTexts()) {

				PaperTextLayout pageElement = new PaperTextLayout(element);
				ChapterInfo chapterInfo = pageElement.parseText();
				// A null or empty chapter title takes the page node's title.
				if (chapterInfo.getTitle() == null
						|| chapterInfo.getTitle().equalsIgnoreCase("")) {
					chapterInfo.setTitle(currentNode.getTitle());
				}
				// pageNumber is set only by openArticle and cleared after this loop, so it applies
				// to one layout. With page 5: no references gives ["5"]; a numeric first reference
				// such as "12" becomes "5"; a non-numeric one such as "A1" is kept, the element
				// gets the zero-based page index 4, and continue skips the second attach.
				if (pageNumber != null) {

					if (chapterInfo.getReferences().size() == 0) {
						chapterInfo.getReferences().add(pageNumber);
					}else{
						try {
							int i = new Integer((String) chapterInfo.getReferences().get(0));
						} catch (NumberFormatException ee) {							
							pageElement.setPageIndex(new Integer(pageNumber).intValue() - 1);
							pageElement.attach(this, target, pageState, itemInfo);
							continue;
						}catch (Exception e) {
							// 其他异常跳过
						}
						chapterInfo.getReferences().set(0,pageNumber);
					}
				}
				pageElement.attach(this, target, pageState, itemInfo);
			}
		}
		// Cleared whether or not a text element used it, so a number set by openArticle does not
		// carry over past this build.
		pageNumber = null;
		if (currentNode != null && currentNode.getVideos().size() > 0) {
			for (VideoElement element : (List<VideoElement>) currentNode
					.getVideos()) {
				VideoLayoutItem item = new VideoLayoutItem(
						element);
				item.attach(this, target, pageState, itemInfo);
			}
		}
		
		// Only PageTouchController groups are collected here; catalogs and flippers are attached
		// without being kept.
		pendingLayouts = new ArrayList();
		if (currentNode.getElementGroups() != null
				&& currentNode.getElementGroups().size() > 0) {
			for (ElementGroup element : (List<ElementGroup>) currentNode
					.getElementGroups()) {
				
				// 是否是目录
				boolean list = false;
				// Reads the first page, so every group needs at least one. The group counts as a
				// catalog when any of its texts contains "列表".
				if(element.getPages().get(0).getTextElements()!=null){
					for(TextElement txtEle : element.getPages().get(0).getTextElements()){
						String txt = txtEle.getContent();
						txt.trim();
						if( txt.contains("列表")){
							list = true;
						}
					}
				}
				
				
				// A catalog group becomes a CatalogView in both branches, with untitled entries
				// given the node title. Otherwise a group with empty titles becomes a double-image
				// PageTouchController. A remaining slip group becomes a plain PageTouchController,
				// and a group of any other type becomes a PageFlipper.
				if("slip".equals(element.getType())){
					if(list){
						CatalogView catalog = new CatalogView(element);
						for (PageEntry z : (List<PageEntry>)catalog.getEntries()) {
							if(z.getTitle() == null){
								z.setTitle(currentNode.getTitle());
							}
						}
						catalog.attach(this, target, pageState, itemInfo);
					}else{
						if (PaperChecker.hasEmptyTitles(element)) {
							PageTouchController group = new PageTouchController(
									element, currentNode);
							group.setDoubleImage(true);
							group.attach(this, target, pageState, itemInfo);
							pendingLayouts.add(group);
						} else {
							PageTouchController group = new PageTouchController(
									element, currentNode);
							group.attach(this, target, pageState, itemInfo);
							pendingLayouts.add(group);
						}
					}
				}else{
					if(list){
						CatalogView catalog = new CatalogView(element);
						for (PageEntry z : (List<PageEntry>)catalog.getEntries()) {
							if(z.getTitle() == null){
								z.setTitle(currentNode.getTitle());
							}
						}
						catalog.attach(this, target, pageState, itemInfo);
					}else{
						if (PaperChecker.hasEmptyTitles(element)) {
							PageTouchController group = new PageTouchController(
									element, currentNode);
							group.setDoubleImage(true);
							group.attach(this, target, pageState, itemInfo);
							pendingLayouts.add(group);
						} else {
							PageFlipper flip = new PageFlipper(element);
							flip.attach(this, target, pageState, itemInfo);
						}
					}
				}
			}
		}
		
		if (currentNode.getFocusElements() != null
				&& currentNode.getFocusElements().size() > 0) {
			for (FocusElement element : (List<FocusElement>) currentNode
					.getFocusElements()) {
				HotSpotLayer item = new HotSpotLayer(
						element);
				item.attach(this, target, pageState, itemInfo);
			}
		}
		if (currentNode.getRegions() != null
				&& currentNode.getRegions().size() > 0) {
			// One indexer serves every region of the page, and each region gets the index it
			// returns.
			PageIndexer indexer = new PageIndexer();
			for (Region region : (List<Region>) currentNode
					.getRegions()) {
				int index = indexer.indexOf(region);
				ImageActionLayout item = new ImageActionLayout(
						region, index);

				item.attach(this, target, pageState, itemInfo);
			}
		}
		if (currentNode.getTouchAudios() != null
				&& currentNode.getTouchAudios().size() > 0) {
			for (TouchAudioElement element : (List<TouchAudioElement>) currentNode
					.getTouchAudios()) {
				MediaLayout item = new MediaLayout(element);
				item.attach(this, target, pageState, itemInfo);
			}
		}

		if (currentNode.getImageSeries() != null
				&& currentNode.getImageSeries().size() > 0) {
			for (ImageSeries element : (List<ImageSeries>) currentNode
					.getImageSeries()) {

				MediaLayer item = new MediaLayer(element);
				item.attach(this, target, pageState, itemInfo);
			}
		}

		// 板块导航
		if (getString(R.string.showCategory)
				.equalsIgnoreCase("Y")) {
			// Reached only when the showCategory string resource equals "Y", ignoring case.
			CategoryPanel panel = new CategoryPanel();
			panel.buildMenu(this, target, pageState);
		}
	}
	
	/**
	 * Returns false when either list is null. Channels are compared by position. A different
	 * count, a null or different old id, a change in whether a channel has news, or a different
	 * first news id returns true at once. With 3 old and 4 new channels the result is true, and
	 * the same channels in another order also count as changed.
	 */
	public boolean hasChannelChanged(ChannelList oldRoot, ChannelList newRoot) {
		boolean changed = false;
		if (oldRoot == null || newRoot == null) {
			return changed;
		}
		if (oldRoot != null && oldRoot.getChannels() != null) {
			if (oldRoot.getCount() == newRoot.getCount()) {
				for (int i = 0; i < oldRoot.getCount(); i++) {
					Channel oldChannel = (Channel) oldRoot.getChannels()
							.get(i);
					Channel newChannel = (Channel) newRoot.getChannels()
							.get(i);
					if (oldChannel.getId() == null
							|| !oldChannel.getId().equals(
									newChannel.getId())) {
						return true;
					}
					if (oldChannel.getNewsList() != null
							&& oldChannel.getNewsList().getCount() >= 1) {
						if (newChannel.getNewsList() == null
								|| newChannel.getNewsList().getCount() < 1) {
							return true;
						}
						if (((NewsContent) oldChannel.getNewsList().getItems().get(0))
								.getId() != ((NewsContent) newChannel.getNewsList()
								.getItems().get(0)).getId()) {
							return true;
						}
					} else {
						if (newChannel.getNewsList() != null
								&& newChannel.getNewsList().getCount() > 0) {
							return true;
						}
					}
				}
			} else {
				return true;
			}
		} else {
			// Reached when the old list has no channel collection. Any new list with at least one
			// channel then counts as changed.
			if (newRoot == null || newRoot.getCount() < 1) {

			} else {
				return true;
			}
		}

		return changed;

	}
	
	/**
	 * Stores the page number as text for the text-layout pass of buildLayers and makes the page
	 * found by chapter name current. It then constructs a PaperPopup from the current layout, the
	 * page state and that node.
	 */
	public void openArticle(String chapterName, int pageNumber) {
		this.pageNumber = "" + pageNumber;
		currentNode = pageState.findPageByName(this, chapterName);
		PaperPopup popup = new PaperPopup(this, currentLayout, pageState, currentNode);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// In a "singlenews" session back leaves the reader. Otherwise an open popup is dismissed
		// first. If none is open, a maxPages of 0 exits the reader, and any other value sends
		// exit_app to every CommonActivity still registered for EXIT_ACTION.
		case KeyEvent.KEYCODE_BACK:
			if (rootPath != null && rootPath.equalsIgnoreCase("singlenews")) {
				exitReader();
			} else {
				if (BaseLayoutView.popupWindow != null
						&& BaseLayoutView.popupWindow.isShowing()) {
					BaseLayoutView.popupWindow.dismiss();
				} else {
					if (AppConfig.maxPages == 0) {
						exitReader();
					} else {
						Intent exitIntent = new Intent();
						exitIntent.setAction("exit_app");
						this.sendBroadcast(exitIntent);
					}

				}

			}			
			// Back is always reported as handled, so the base class never receives it.
			result = true;
			break;
		default:
			// Every other key keeps the base Reader handling.
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

}

/*
 * Builds and tears down the child layouts of one page: text, image slots and video get layout
 * items, and audio gets a prepared player. attach builds only for the owner's target page. refresh
 * rebuilds the target page, clears the page the owner is leaving and leaves every other page
 * alone. While building text items, each one writes its page index and chapter info back into the
 * owning PageTouchController, which later reads them in jumpToBookmark.
 */
package com.bridefen.android.vcpaper;

import android.content.Context;

import com.bridefen.android.reader.layout.LayoutItem;
import com.bridefen.android.reader.layout.PageElementLayout;
import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.layout.ReaderItemInfo;
import com.bridefen.android.reader.layout.VideoLayoutItem;
import com.bridefen.android.reader.loader.ResourceLoader;
import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.FileCallback;
import com.bridefen.android.reader.model.ElementGroupPage;
import com.bridefen.android.reader.model.ImageElement;
import com.bridefen.android.reader.model.AudioElement;
import com.bridefen.android.reader.model.VideoElement;
import com.bridefen.android.reader.model.TextElement;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of an ElementGroup. It builds child layouts only while its index is the owner's target page.
 */
public class ChannelItem extends LayoutItem {

	/**
	 * Page model; its getIndex() is compared with the owner's currentPage and targetPage to decide
	 * what this item does.
	 */
	protected ElementGroupPage data;

	/**
	 * Shared controller: this item reads its page indices and settings and writes bookmarkPage and
	 * info into it.
	 */
	protected PageTouchController owner;

	protected boolean loaded = false;

	/**
	 * Raw list of the LayoutItems made by buildChildren; null until the first build, then cleared
	 * and reused on each rebuild.
	 */
	protected List children = null;

	public ChannelItem(ElementGroupPage adpage, PageTouchController pagetouchcontroller) {
		data = adpage;
		owner = pagetouchcontroller;
	}

	/**
	 * Returns true whether or not children were built, so pages that are not the target still
	 * count as attached.
	 */
	@Override
	public boolean attach(Context context, AbsoluteLayout absolutelayout,
			PageLayoutState pagelayoutstate,
			ReaderItemInfo readeriteminfo) {
		if (data.getIndex() == owner.getTargetPage()) {
			buildChildren(context, absolutelayout, pagelayoutstate,
					readeriteminfo);
		}
		return true;
	}

	public void refresh(Context context, AbsoluteLayout absolutelayout,
			PageLayoutState pagelayoutstate,
			ReaderItemInfo readeriteminfo) {
		// The target check comes first, so a page that is both current and target is rebuilt
		// rather than only cleared.
		if (data.getIndex() == owner.getTargetPage()) {
			buildChildren(context, absolutelayout, pagelayoutstate, readeriteminfo);
		} else if (data.getIndex() == owner.getCurrentPage()) {
			layoutChildren(absolutelayout);
		}
	}

	private void buildChildren(Context context, AbsoluteLayout absolutelayout, PageLayoutState pagelayoutstate, ReaderItemInfo readeriteminfo) {
		// Old views come off the layout before the list is emptied; after clear() they could no
		// longer be reached through children.
		layoutChildren(absolutelayout);
		if (children == null) {
			children = new ArrayList();
		} else {
			children.clear();
		}
		if (data.getTextElements() != null && data.getTextElements().size() > 0) {
			for (TextElement element : (List<TextElement>) data.getTextElements()) {
				LayoutItem layoutitem = new PaperTextLayout(element);
				ChapterInfo chapterinfo = ((PaperTextLayout)layoutitem).parseText();
				// A null or empty (any case) chapter title is replaced by the title from the
				// owner's settings.
				if((chapterinfo.getTitle() == null) || (chapterinfo.getTitle().equalsIgnoreCase(""))){
					chapterinfo.setTitle(owner.getSettings().getTitle());
				}
				layoutitem.attach(context, absolutelayout, pagelayoutstate, readeriteminfo);
				// Each text element overwrites bookmarkPage and info, so with several text
				// elements the last one's values remain.
				owner.bookmarkPage = ((PaperTextLayout)layoutitem).getPageIndex();
				owner.info = chapterinfo;
				children.add(layoutitem);
			}
		}

		if (data.getSlots() != null && data.getSlots().size() > 0) {
			for (ImageElement slot : (List<ImageElement>) data.getSlots()) {
				LayoutItem layoutitem1 = new PageElementLayout(slot);
				layoutitem1.attach(context, absolutelayout, pagelayoutstate, readeriteminfo);
				children.add(layoutitem1);
			}
		}

		if (data.getVideoElements() != null && data.getVideoElements().size() > 0) {
			for (VideoElement video : (List<VideoElement>) data.getVideoElements()) {
				LayoutItem layoutitem2 = new VideoLayoutItem(video);
				layoutitem2.attach(context, absolutelayout, pagelayoutstate, readeriteminfo);
				children.add(layoutitem2);
			}
		}

		// Audio is handled only when the context is a PaperReader. Each element gets its own
		// FileCallback, which is registered with the ViewRecycler singleton. Audio is not added to
		// children, so layoutChildren never touches it.
		if (context instanceof PaperReader && data.getAudioElements() != null && data.getAudioElements().size() > 0) {
			for (AudioElement audioelement : (List<AudioElement>) data.getAudioElements()) {
				PaperReader reader = (PaperReader) context;
				FileCallback filecallback = new FileCallback(context);
				ResourceLoader resourceloader = new ResourceLoader();
				resourceloader.prepareResource(context, pagelayoutstate, audioelement.getPath(), filecallback, audioelement.getMode());
				ViewRecycler.getInstance().addPlayer(filecallback);
			}
			return;
		}
	}

	/**
	 * Removes the views of every child from the layout but keeps the list. It does nothing before
	 * the first build.
	 */
	public void layoutChildren(AbsoluteLayout absolutelayout) {
		if (children != null) {
			for (LayoutItem layoutitem : (List<LayoutItem>) children) {
				layoutitem.clearViews(absolutelayout);
			}
		}
	}

	/**
	 * turnPage uses this to match each item's page index against currentPage.
	 */
	public ElementGroupPage getData() {
		return data;
	}
}

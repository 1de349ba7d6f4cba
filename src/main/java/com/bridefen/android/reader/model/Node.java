package com.bridefen.android.reader.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A node in the content tree, holding its paths, page data and element lists. addChild does not
 * set the child's parent, so callers must link both directions themselves.
 */
public class Node {
	
	/**
	 * The int codes and the name strings below pair by position: 0 with "vertical", 1 with
	 * "horizontal".
	 */
	public static final int DIRECTION_VERTICAL = 0;
	public static final int DIRECTION_HORIZONTAL = 1;
	
	public static final String DIRECTION_VERTICAL_NAME = "vertical";
	public static final String DIRECTION_HORIZONTAL_NAME = "horizontal";
	
	public static final String MIME_COVER = "Application/x-BrideFen-Cover";
	public static final String MIME_INDEX = "Application/x-BrideFen-Index";
	public static final String MIME_HIDDEN = "Application/x-BrideFen-Hidden";
	public static final String MIME_CONTENT = "Application/x-BrideFen-Content";
	
	/**
	 * Stays false until setLoaded(true) is called; nothing in this class sets it.
	 */
	private boolean loaded = false;
	private Node parent;
	/**
	 * children, regions, chapters, pageInfos and stickers stay null until the first add, and their
	 * getters return null until then.
	 */
	private List children;
	
	private String key;
	private String label;
	
	private String coverPath;
	private String indexPath;
	private String contentPath; 
	private String hiddenPath;
	/**
	 * Starts at 0. The setter does not check the value against pageCount.
	 */
	private int currentPage = 0;
	
	private List regions;
	private List chapters;
	
	private List pageInfos;
	private int pageCount;
	private List stickers;
	
	private BackgroundImage theme = null;
	private AudioElement decoration = null;
	/**
	 * The element lists from here down are created by both their getter and their adder, so
	 * getTexts, getImages and the rest never return null. The list they return is live, so adding
	 * to it changes this node.
	 */
	private List texts = null;
	private List images = null;
	private List links = null;
	private List bookmarks = null;
	private List notes = null;
	private List footnotes = null;

	private boolean visible;
	private String title;

	
	
	public Node getParent() {
		return parent;
	}
	public void setParent(Node parent) {
		this.parent = parent;
	}
	public void addChild(Node child) {
		if(children == null) {
			children = new ArrayList();
		}
		children.add(child);
	}
	public List getChildren() {
		return children;
	}
	/**
	 * The given list is kept as is, so a later addChild appends to it. Passing null makes the next
	 * addChild start a new list.
	 */
	public void setChildren(List children) {
		this.children = children;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getCoverPath() {
		return coverPath;
	}
	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}
	public String getIndexPath() {
		return indexPath;
	}
	public void setIndexPath(String indexPath) {
		this.indexPath = indexPath;
	}
	public String getContentPath() {
		return contentPath;
	}
	public void setContentPath(String contentPath) {
		this.contentPath = contentPath;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public String getKey() {
		return key;
	}
	public BackgroundImage getTheme() {
		return theme;
	}
	public void setTheme(BackgroundImage theme) {
		this.theme = theme;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	
	public AudioElement getDecoration() {
		return decoration;
	}
	public void setDecoration(AudioElement decoration) {
		this.decoration = decoration;
	}
	
	public List getTexts() {
		if(texts == null) {
			texts = new ArrayList();
		}
		return texts;
	}
	
	/**
	 * Passing null makes the next getTexts or addText create a new empty list.
	 */
	public void setTexts(List texts) {
		this.texts = texts;
	}
	
	public List getFootnotes() {
		if(footnotes == null) {
			footnotes = new ArrayList();
		}
		return footnotes;
	}
	
	public List getImages() {
		if(images == null) {
			images = new ArrayList();
		}
		return images;
	}
	public List getLinks() {
		if(links == null) {
			links = new ArrayList();
		}
		return links;
	}
	public List getBookmarks() {
		if(bookmarks == null) {
			bookmarks = new ArrayList();
		}
		return bookmarks;
	}
	public List getNotes() {
		if(notes == null) {
			notes = new ArrayList();
		}
		return notes;
	}
	public void addImage(TextElement image) {
		if(images == null) {
			images = new ArrayList();
		}
		images.add(image);
	}
	public void addLink(FocusElement link) {
		if(links == null) {
			links = new ArrayList();
		}
		links.add(link);
	}
	public void addBookmark(InputElement bookmark) {
		if(bookmarks == null) {
			bookmarks = new ArrayList();
		}
		bookmarks.add(bookmark);
	}
	public void addNote(ImageElement note) {
		if(notes == null) {
			notes = new ArrayList();
		}
		notes.add(note);
	}
	public void addText(VideoElement text) {
		if(texts == null) {
			texts = new ArrayList();
		}
		texts.add(text);
	}
	public void addFootnote(ElementGroup footnote) {
		if(footnotes == null) {
			footnotes = new ArrayList();
		}
		footnotes.add(footnote);
	}
	public boolean isLoaded() {
		return loaded;
	}
	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
	public void setHiddenPath(String hiddenPath) {
		this.hiddenPath = hiddenPath;
	}
	public String getHiddenPath() {
		return hiddenPath;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public   String getTitle() {
		return title;
	}
	public void addRegion(Region region) {
		if(regions == null) {
			regions = new ArrayList();
		}
		regions.add(region);
	}
	/**
	 * Returns null if no region has been added yet.
	 */
	public List getRegions() {
		return regions;
	}
	public List getChapters() {
		return chapters;
	}
	public void addChapter(TouchAudioElement chapter) {
		if(chapters == null) {
			chapters = new ArrayList();
		}
		chapters.add(chapter);
	}
	
	/**
	 * Returns null if no page info has been added yet.
	 */
	public List getPageInfos() {
		return pageInfos;
	}
	public void addPageInfo(ImageSeries pageInfo) {
		if(pageInfos == null) {
			pageInfos = new ArrayList();
		}
		pageInfos.add(pageInfo);
	}
	public int getPageCount() {
		return pageCount;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	
	public List getStickers() {
		return stickers;
	}
	public void addSticker(AdItem sticker) {
		if(stickers == null) {
			stickers = new ArrayList();
		}
		stickers.add(sticker);
	}
}

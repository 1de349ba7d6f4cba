/*
 * Holds one node of a document tree together with what its page shows: a parent link and child
 * list, text fields, four paths, page counters, a background image and audio, and lists of page
 * elements. Every member is a plain field read, write or list append, with no checks. Parent and
 * children are kept apart, so linking a node both ways takes a setParent call as well as addChild.
 * Some lists stay null until their first add, while the element lists are created on demand by
 * their getters.
 */
package com.bridefen.android.reader.model;

import java.util.ArrayList;
import java.util.List;

public class Node {
	
	/**
	 * Direction codes with matching names: 0 pairs with "vertical" and 1 with "horizontal"; no
	 * Node field stores a direction.
	 */
	public static final int DIRECTION_VERTICAL = 0;
	public static final int DIRECTION_HORIZONTAL = 1;
	
	public static final String DIRECTION_VERTICAL_NAME = "vertical";
	public static final String DIRECTION_HORIZONTAL_NAME = "horizontal";
	
	/**
	 * MIME type strings kept as constants only; none of Node's fields holds a MIME type.
	 */
	public static final String MIME_COVER = "Application/x-BrideFen-Cover";
	public static final String MIME_INDEX = "Application/x-BrideFen-Index";
	public static final String MIME_HIDDEN = "Application/x-BrideFen-Hidden";
	public static final String MIME_CONTENT = "Application/x-BrideFen-Content";
	
	/**
	 * Starts false and changes only through setLoaded.
	 */
	private boolean loaded = false;
	private Node parent;
	/**
	 * children, regions, touchAudios, imageSeries and adPlaceholders stay null until the first add, and their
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
	 * currentPage starts at 0 and pageCount at 0; neither setter keeps currentPage non-negative or
	 * below pageCount.
	 */
	private int currentPage = 0;
	
	private List regions;
	private List touchAudios;
	
	private List imageSeries;
	private int pageCount;
	private List adPlaceholders;
	
	/**
	 * Both stay null until their setters run, and their getters return null until then.
	 */
	private BackgroundImage background = null;
	private AudioElement backgroundAudio = null;
	/**
	 * The element lists from here down are created by both their getter and their adder, so
	 * getVideos, getTexts and the rest never return null. The list they return is live, so adding
	 * to it changes this node.
	 */
	private List videos = null;
	private List texts = null;
	private List focusElements = null;
	private List inputs = null;
	private List images = null;
	private List elementGroups = null;

	/**
	 * isVisible returns false until setVisible(true) is called.
	 */
	private boolean visible;
	private String title;

	
	
	public Node getParent() {
		return parent;
	}
	public void setParent(Node parent) {
		this.parent = parent;
	}
	/**
	 * Appends without setting the child's parent and without a duplicate check, so adding the same
	 * node twice lists it twice.
	 */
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
	 * Replaces the list outright: passing null makes the next addChild start a new list, and a
	 * list passed in is the one later addChild calls append to.
	 */
	public void setChildren(List children) {
		this.children = children;
	}
	/**
	 * The key is stored as given, with no uniqueness check against siblings.
	 */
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
	public BackgroundImage getBackground() {
		return background;
	}
	public void setBackground(BackgroundImage background) {
		this.background = background;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	
	public AudioElement getBackgroundAudio() {
		return backgroundAudio;
	}
	public void setBackgroundAudio(AudioElement backgroundAudio) {
		this.backgroundAudio = backgroundAudio;
	}
	
	public List getVideos() {
		if(videos == null) {
			videos = new ArrayList();
		}
		return videos;
	}
	
	/**
	 * Passing null makes the next getVideos or addVideo create a new empty list.
	 */
	public void setVideos(List videos) {
		this.videos = videos;
	}
	
	/**
	 * Creates the list on first use like the other element getters, so the result is never null
	 * and adding to it adds to this node.
	 */
	public List getElementGroups() {
		if(elementGroups == null) {
			elementGroups = new ArrayList();
		}
		return elementGroups;
	}
	
	public List getTexts() {
		if(texts == null) {
			texts = new ArrayList();
		}
		return texts;
	}
	public List getFocusElements() {
		if(focusElements == null) {
			focusElements = new ArrayList();
		}
		return focusElements;
	}
	public List getInputs() {
		if(inputs == null) {
			inputs = new ArrayList();
		}
		return inputs;
	}
	public List getImages() {
		if(images == null) {
			images = new ArrayList();
		}
		return images;
	}
	public void addText(TextElement text) {
		if(texts == null) {
			texts = new ArrayList();
		}
		texts.add(text);
	}
	public void addFocusElement(FocusElement focusElement) {
		if(focusElements == null) {
			focusElements = new ArrayList();
		}
		focusElements.add(focusElement);
	}
	public void addInput(InputElement input) {
		if(inputs == null) {
			inputs = new ArrayList();
		}
		inputs.add(input);
	}
	public void addImage(ImageElement image) {
		if(images == null) {
			images = new ArrayList();
		}
		images.add(image);
	}
	public void addVideo(VideoElement video) {
		if(videos == null) {
			videos = new ArrayList();
		}
		videos.add(video);
	}
	public void addElementGroup(ElementGroup elementGroup) {
		if(elementGroups == null) {
			elementGroups = new ArrayList();
		}
		elementGroups.add(elementGroup);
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
	/**
	 * Title and label are separate fields; setting one leaves the other unchanged.
	 */
	public   String getTitle() {
		return title;
	}
	public void addRegion(Region region) {
		if(regions == null) {
			regions = new ArrayList();
		}
		regions.add(region);
	}
	public List getRegions() {
		return regions;
	}
	public List getTouchAudios() {
		return touchAudios;
	}
	public void addTouchAudio(TouchAudioElement touchAudio) {
		if(touchAudios == null) {
			touchAudios = new ArrayList();
		}
		touchAudios.add(touchAudio);
	}
	
	public List getImageSeries() {
		return imageSeries;
	}
	public void addImageSeries(ImageSeries series) {
		if(imageSeries == null) {
			imageSeries = new ArrayList();
		}
		imageSeries.add(series);
	}
	/**
	 * Stored only through setPageCount and not derived from the child list, so it can differ from
	 * the number of children.
	 */
	public int getPageCount() {
		return pageCount;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	
	public List getAdPlaceholders() {
		return adPlaceholders;
	}
	public void addAdPlaceholder(AdItem adPlaceholder) {
		if(adPlaceholders == null) {
			adPlaceholders = new ArrayList();
		}
		adPlaceholders.add(adPlaceholder);
	}
}

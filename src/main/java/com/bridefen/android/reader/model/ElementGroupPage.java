/*
 * One page of an element group, holding its own tab images, ad info and four element lists. Each
 * list is created with the object and filled through its add method. The getters return the live
 * lists, and several pairs of getters are aliases of the same field.
 */
package com.bridefen.android.reader.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of an elements_group: its order and the tab images (selected and deselected), with
 * the images, texts, videos and audio it shows.
 */
public class ElementGroupPage extends Bounds {
	private int index;
	private String selectedImage;
	private String deselectedImage;
	private AdInfo adInfo;

	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getSelectedImage() {
		return selectedImage;
	}
	public void setSelectedImage(String selectedImage) {
		this.selectedImage = selectedImage;
	}
	public String getDeselectedImage() {
		return deselectedImage;
	}
	public void setDeselectedImage(String deselectedImage) {
		this.deselectedImage = deselectedImage;
	}
	public AdInfo getAdInfo() {
		return adInfo;
	}
	public void setAdInfo(AdInfo adInfo) {
		this.adInfo = adInfo;
	}
	/**
	 * Images go here; getSlots and getItems both return this same list.
	 */
	private List<ImageElement> slots = new ArrayList<ImageElement>();
	private List<TextElement> textElements = new ArrayList<TextElement>();
	private List<VideoElement> videoElements = new ArrayList<VideoElement>();
	private List<AudioElement> audios = new ArrayList<AudioElement>();

	public void addImage(ImageElement image) {
		slots.add(image);
	}
	public void addText(TextElement text) {
		textElements.add(text);
	}
	public void addVideo(VideoElement video) {
		videoElements.add(video);
	}
	public void addAudio(AudioElement audio) {
		audios.add(audio);
	}
	public List<ImageElement> getSlots() {
		return slots;
	}
	public List<ImageElement> getItems() {
		return slots;
	}
	public List<TextElement> getTextElements() {
		return textElements;
	}
	/**
	 * Despite its name, this returns the text element list, the same one as getTextElements.
	 */
	public List<TextElement> getElements() {
		return textElements;
	}
	public List<VideoElement> getVideoElements() {
		return videoElements;
	}
	public List<AudioElement> getAudios() {
		return audios;
	}
	public List<AudioElement> getAudioElements() {
		return audios;
	}
	/**
	 * getPageNumber and getDefaultIndex both return the page's order index.
	 */
	public int getPageNumber() {
		return index;
	}
	public int getDefaultIndex() {
		return index;
	}
	public int getTop() {
		return y;
	}
	/**
	 * getTitle and getSubtitle return the selected and deselected tab image paths, not text.
	 */
	public String getTitle() {
		return selectedImage;
	}
	public String getSubtitle() {
		return deselectedImage;
	}
}

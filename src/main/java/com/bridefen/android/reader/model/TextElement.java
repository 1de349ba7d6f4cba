/*
 * Holds one text element's fields on top of the x, y, width and height it gets from Bounds, all
 * plain and unchecked; a few getters read the same field under another name, and copyFrom
 * overwrites every field from another element.
 */
package com.bridefen.android.reader.model;

import com.bridefen.android.vcpaper.ChapterInfo;

/**
 * A text element: type "char" holds the text in content; "src", "html" and "html5" name a
 * file; "url" a web page. Colours are "0xRRGGBB" strings; the size is in design pixels.
 */
public class TextElement extends Bounds {
	private String content;
	private String textColor;
	private int textSize;
	/**
	 * Starts as an empty string rather than null, as animation does, so these two can be read
	 * before any setter without a null check.
	 */
	private String backgroundColor = "";
	private String type;
	private String animation = "";
	private AdInfo adInfo;
	private String url;
	private String text;
	private String imagePath;
	/**
	 * chapterInfo and adInfo are object references that stay null until set.
	 */
	private ChapterInfo chapterInfo;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTextColor() {
		return textColor;
	}
	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}
	public int getTextSize() {
		return textSize;
	}
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
	public String getBackgroundColor() {
		return backgroundColor;
	}
	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getAnimation() {
		return animation;
	}
	public void setAnimation(String animation) {
		this.animation = animation;
	}
	public AdInfo getAdInfo() {
		return adInfo;
	}
	public void setAdInfo(AdInfo adInfo) {
		this.adInfo = adInfo;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public ChapterInfo getChapterInfo() {
		return chapterInfo;
	}
	public void setChapterInfo(ChapterInfo chapterInfo) {
		this.chapterInfo = chapterInfo;
	}
	/**
	 * Reads textSize, so setTextSize and getFontSize always agree.
	 */
	public int getFontSize() {
		return textSize;
	}
	/**
	 * getImageUrl and getSource both read imagePath, so setImagePath changes what either returns.
	 */
	public String getImageUrl() {
		return imagePath;
	}
	public String getSource() {
		return imagePath;
	}
	/**
	 * Copies every field of other into this element.
	 */
	public void copyFrom(TextElement other) {
		x = other.x;
		y = other.y;
		width = other.width;
		height = other.height;
		content = other.content;
		textColor = other.textColor;
		textSize = other.textSize;
		backgroundColor = other.backgroundColor;
		type = other.type;
		animation = other.animation;
		adInfo = other.adInfo;
		url = other.url;
		text = other.text;
		imagePath = other.imagePath;
		chapterInfo = other.chapterInfo;
	}
}

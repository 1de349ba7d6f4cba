/*
 * Describes one touch audio button in plain fields with no checks: the source and its option, the
 * play and pause images, the button rectangle and the progress bar rectangle. It does not extend
 * Bounds, so it carries both rectangles itself; every number starts at 0, autoPlay at false and
 * the strings at null.
 */
package com.bridefen.android.reader.model;

/**
 * A touch_audio element: a play/pause image pair that plays a sound, with an optional progress
 * bar. playMode is the interrupt attribute; seekBarVisibility the progress_bar attribute.
 */
public class TouchAudioElement {
	private String source;
	/**
	 * sourceOption is an int kept as given; nothing here ties its value to source.
	 */
	private int sourceOption;
	private String playMode;
	private String defaultImage;
	private String alternateImage;
	private int imageX;
	private int imageY;
	private int imageWidth;
	private int imageHeight;
	private boolean autoPlay;
	/**
	 * Kept as the attribute's text rather than a boolean, so no parsing happens here.
	 */
	private String seekBarVisibility;
	/**
	 * barX, barY, barWidth and barHeight place the bar on their own, independent of the image
	 * rectangle.
	 */
	private int barX;
	private int barY;
	private int barWidth;
	private int barHeight;
	/**
	 * Null until set; an element without ad data keeps null.
	 */
	private AdInfo adInfo;

	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public int getSourceOption() {
		return sourceOption;
	}
	public void setSourceOption(int sourceOption) {
		this.sourceOption = sourceOption;
	}
	public String getPlayMode() {
		return playMode;
	}
	public void setPlayMode(String playMode) {
		this.playMode = playMode;
	}
	public String getDefaultImage() {
		return defaultImage;
	}
	public void setDefaultImage(String defaultImage) {
		this.defaultImage = defaultImage;
	}
	public String getAlternateImage() {
		return alternateImage;
	}
	public void setAlternateImage(String alternateImage) {
		this.alternateImage = alternateImage;
	}
	public int getImageX() {
		return imageX;
	}
	public void setImageX(int imageX) {
		this.imageX = imageX;
	}
	public int getImageY() {
		return imageY;
	}
	public void setImageY(int imageY) {
		this.imageY = imageY;
	}
	public int getImageWidth() {
		return imageWidth;
	}
	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}
	public int getImageHeight() {
		return imageHeight;
	}
	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}
	public boolean isAutoPlay() {
		return autoPlay;
	}
	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}
	public String getSeekBarVisibility() {
		return seekBarVisibility;
	}
	public void setSeekBarVisibility(String seekBarVisibility) {
		this.seekBarVisibility = seekBarVisibility;
	}
	public int getBarX() {
		return barX;
	}
	public void setBarX(int barX) {
		this.barX = barX;
	}
	public int getBarY() {
		return barY;
	}
	public void setBarY(int barY) {
		this.barY = barY;
	}
	public int getBarWidth() {
		return barWidth;
	}
	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
	}
	public int getBarHeight() {
		return barHeight;
	}
	public void setBarHeight(int barHeight) {
		this.barHeight = barHeight;
	}
	public AdInfo getAdInfo() {
		return adInfo;
	}
	public void setAdInfo(AdInfo adInfo) {
		this.adInfo = adInfo;
	}
}

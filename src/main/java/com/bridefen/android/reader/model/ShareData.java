/*
 * Carries one share command's values in plain fields; the two ints start at 0 and the strings at
 * null, and nothing checks that imagePath is set when type is 4.
 */
package com.bridefen.android.reader.model;

/**
 * The paras of a share cmd: the target network (shareType), the share type (4 = a screen
 * shot), the text and the image.
 */
public class ShareData {
	/**
	 * shareType and type are separate ints; setting one leaves the other as it was.
	 */
	private int shareType;
	private int type;
	private String content;
	private String imagePath;

	public int getShareType() {
		return shareType;
	}
	public void setShareType(int shareType) {
		this.shareType = shareType;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}

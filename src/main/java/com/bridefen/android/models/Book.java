/*
 * Carries one catalogue item and its files as plain fields, with alias getters that all read the
 * same field. sameAs decides whether a list row shown for one Book can stay as it is for another.
 */
package com.bridefen.android.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A content item of the catalogue (book, magazine or newspaper issue) with its files. Callers use
 * several names for one value: title = name, publishDate = date, rating = score, info =
 * description, coverUrl = cover, bookId = contentId = coverId = id, bookFiles = files.
 */
public class Book extends Publication {

	/**
	 * The fixed UID keeps serialized Books readable after rebuilds, as long as the fields,
	 * including those of Publication, stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The id defaults to 0 until set, and the getId, getBookId, getContentId and getCoverId calls
	 * all return it.
	 */
	private int id;
	private String name;
	private String author;
	private String description;
	private String cover;
	private String icon;
	private String type;
	/**
	 * A float compared with == in sameAs, so a score of NaN makes a Book differ even from itself.
	 */
	private float score;
	private int scoreCount;
	private String hit;
	private Date date;
	private String channels;
	private String comment;
	private String remark;
	private String shopName;
	private String shopCode;
	/**
	 * Starts empty, and getFiles and getBookFiles return this same list, so changes made through
	 * either one show in both.
	 */
	private List<BookFile> files = new ArrayList<BookFile>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getBookId() {
		return id;
	}

	public int getContentId() {
		return id;
	}

	public int getCoverId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return name;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getInfo() {
		return description;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getCoverUrl() {
		return cover;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public float getRating() {
		return score;
	}

	/**
	 * Writes score, so getScore and getRating stay equal.
	 */
	public void setRating(float rating) {
		this.score = rating;
	}

	public int getScoreCount() {
		return scoreCount;
	}

	public void setScoreCount(int scoreCount) {
		this.scoreCount = scoreCount;
	}

	public String getHit() {
		return hit;
	}

	public void setHit(String hit) {
		this.hit = hit;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Date getPublishDate() {
		return date;
	}

	public String getChannels() {
		return channels;
	}

	public void setChannels(String channels) {
		this.channels = channels;
	}

	public String getChannelIds() {
		return channels;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopCode() {
		return shopCode;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public List<BookFile> getFiles() {
		return files;
	}

	public void setFiles(List<BookFile> files) {
		this.files = files;
	}

	/**
	 * Returns the same typed list without its element type, so callers must cast its elements to
	 * BookFile.
	 */
	public List getBookFiles() {
		return files;
	}

	/** True when both describe the same item as shown in a list (id, name, date, rating). */
	public boolean sameAs(Book other) {
		return other != null && id == other.id && eq(name, other.name) && eq(date, other.date)
				&& score == other.score;
	}

	/**
	 * isSame, isSameBook and sameBook only forward to sameAs, so a change there applies to all of
	 * them.
	 */
	public boolean isSame(Book other) {
		return sameAs(other);
	}

	public boolean isSameBook(Book other) {
		return sameAs(other);
	}

	public boolean sameBook(Book other) {
		return sameAs(other);
	}

	/**
	 * Null-safe equality that treats two nulls as equal and null against non-null as different;
	 * Channel reuses it.
	 */
	static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}

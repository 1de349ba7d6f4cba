/*
 * Mutable holder for one comment submission: an index, a star rate, a title, the related Score and
 * a count. NetService passes it to ContentOperation.submitComment. It uses the count of the
 * returned record as the request status.
 */
package com.bridefen.android.phone.bridefen.data;

import com.bridefen.android.models.Score;

/**
 * 评论得分
 *
 */
public class ScoreRecord {
	private int index;
	private float rate;
	private String title;
	private Score score;
	private int count;
	
	/**
	 * 评论编号
	 * @return
	 */
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	
	/**
	 * 评论星级
	 * @return
	 */
	public float getRate() {
		return rate;
	}
	public void setRate(float rate) {
		this.rate = rate;
	}
	
	/**
	 * 评论标题
	 * @return
	 */
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Score getScore() {
		return score;
	}
	public void setScore(Score score) {
		this.score = score;
	}
	
	/**
	 * 评论产生id
	 * @return
	 */
	public int getCount() {
		// NetService copies this value into ServiceRequest.status after a comment is submitted, so
		// here it acts as the submission's result code.
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
}

/*
 * Serializable holder for the single float rating that a score submission returns. It starts at 0
 * until it is set.
 */
package com.bridefen.android.models;

import java.io.Serializable;

/** The answer to a submitted score: the content's new average rating. */
public class Score implements Serializable {

	private static final long serialVersionUID = 1L;

	private float rating;

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}
}

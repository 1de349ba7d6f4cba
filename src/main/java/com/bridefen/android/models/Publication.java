/*
 * Abstract serializable base that gives lists an item's id, title, cover URL and channel codes. It
 * keeps no state, so subclasses supply every value.
 */
package com.bridefen.android.models;

import java.io.Serializable;

/** What a publication list shows of an item; Book is the one kind there is. */
public abstract class Publication implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract int getId();

	public abstract String getTitle();

	public abstract String getCoverUrl();

	/** The codes of the channels the item is in, comma separated. */
	public abstract String getChannelIds();
}

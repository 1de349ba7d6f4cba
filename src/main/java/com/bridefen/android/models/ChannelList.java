/*
 * Wraps the channel list and its count as one serializable result.
 */
package com.bridefen.android.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The channels under a code, as getChannels answers them. */
public class ChannelList implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The count is stored as given and is not tied to channels.size().
	 */
	private int count;
	private List<Channel> channels = new ArrayList<Channel>();

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<Channel> getChannels() {
		return channels;
	}

	/**
	 * The parameter is a raw List, so its elements are not checked as Channel until they are read.
	 */
	public void setChannels(List channels) {
		this.channels = channels;
	}
}

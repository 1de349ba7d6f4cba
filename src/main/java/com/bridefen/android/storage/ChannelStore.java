package com.bridefen.android.storage;

import android.content.Context;

import com.bridefen.android.models.ChannelList;
import com.bridefen.android.phone.bridefen.network.SerializedFiles;

/**
 * The paper reader's news channels with their first news items, kept between starts in the app's
 * files folder (through SerializedFiles, as the market keeps its channels).
 */
public class ChannelStore {

	private static final String NAME = "news_channels";

	public ChannelStore(Context context) {
	}

	/** Replaces the stored list; a failure leaves the earlier one. */
	public void save(ChannelList channels) {
		SerializedFiles.saveObject(channels, NAME);
	}

	/** The stored list; an empty one (count 0) when there is none or it can't be read. */
	public ChannelList load() {
		ChannelList stored = (ChannelList) SerializedFiles.loadObject(NAME);
		return stored == null ? new ChannelList() : stored;
	}
}

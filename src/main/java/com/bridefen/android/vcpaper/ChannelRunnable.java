/*
 * Runs PaperViewCache.refreshViews for one Channel, and keeps the UiUpdateThread it was created
 * with in group.
 */
package com.bridefen.android.vcpaper;

import com.bridefen.android.models.Channel;

class ChannelRunnable implements Runnable {
	final UiUpdateThread group;

	private final PaperViewCache renderer;

	private final Channel channel;

	ChannelRunnable(UiUpdateThread uiUpdateThread, PaperViewCache paperviewcache,
			Channel channel1) {
		group = uiUpdateThread;
		renderer = paperviewcache;
		channel = channel1;
	}

	@Override
	public void run() {
		renderer.refreshViews(channel);
	}
}

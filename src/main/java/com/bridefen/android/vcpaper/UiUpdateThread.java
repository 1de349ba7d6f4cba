/*
 * Worker thread whose only job is to post a ChannelRunnable for one loaded channel and its view
 * cache onto the reader's UI thread.
 */
package com.bridefen.android.vcpaper;

import com.bridefen.android.models.Channel;

/**
 * Thread that posts a loaded channel to the UI thread.
 */
class UiUpdateThread extends Thread {

	private final Channel channel;
	private final PaperViewCache state;

	final ChannelLoadTask loader;

	UiUpdateThread(ChannelLoadTask loader, PaperViewCache state, Channel channel) {
		this.loader = loader;
		this.state = state;
		this.channel = channel;
	}

	@Override
	public void run() {
		// Called off the UI thread, runOnUiThread queues the runnable and returns, so this thread
		// ends at once.
		this.loader.reader.runOnUiThread(
				new ChannelRunnable(UiUpdateThread.this, state, channel));
	}

}

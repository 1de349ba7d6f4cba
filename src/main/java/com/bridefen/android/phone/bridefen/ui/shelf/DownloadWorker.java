/*
 * Wraps one DownloadTask in a DownloadThread that is submitted to the shared cached pool. start
 * submits at most once, and cancelDownload stops the work through both the thread's stopped flag
 * and the Future.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class DownloadWorker {

	private Future future;
	private DownloadThread task = null;
	private DownloadTask book;
	
	public DownloadWorker(DownloadTask book){
		this.book = book;
	}
	
	public void cancelDownload() {
		if (task != null) {
			task.setStopped(true);
		}
		if (future != null) {
			future.cancel(true);
		}
	}

	/**
	 * Reads future without a null check, so start must have run first; cancel(true) also
	 * interrupts the running thread.
	 */
	public void cancelIfRunning() {
		if (!isFutureCancelled()) {
			future.cancel(true);
		}
	}

	private boolean isFutureCancelled() {
		return future.isCancelled();
	}

	public void start(Context context) {
		if (future == null) {
			future = submit2(context, book);
		}
	}

	private Future submit2(Context context, DownloadTask task) {
		this.task = new DownloadThread(task, context);
		ExecutorService pool = DownloadExecutors.getCachedPool(context);
		return pool.submit(this.task);
	}
	
}

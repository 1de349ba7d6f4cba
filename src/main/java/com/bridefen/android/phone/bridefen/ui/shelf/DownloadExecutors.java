/*
 * Hands out the shared thread pools for download work. One is a cached pool built lazily with
 * DownloadThreadFactory, which DownloadWorker submits to; the other is the single-thread executor
 * kept in DownloadExecutor.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DownloadExecutors {
	private static ExecutorService cachedPool;
	private static final ThreadFactory threadFactory = new DownloadThreadFactory();

	public DownloadExecutors() {

	}

	public static ExecutorService getCachedPool(Context context) {
			// The pool is created on the first call and reused afterwards; the context argument is
			// not read.
			if (cachedPool == null) {
				cachedPool = Executors.newCachedThreadPool(threadFactory);
			}
			return cachedPool;

	}
	
	public static ExecutorService getSingleThreadPool(Context context){
			return DownloadExecutor.executor;
	}

}

/*
 * Holds one process-wide single-thread executor, which DownloadExecutors.getSingleThreadPool hands
 * out; the private constructor prevents instances.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class DownloadExecutor {
	
	static ExecutorService executor = Executors.newSingleThreadExecutor();

	private DownloadExecutor() {
	}

}

/*
 * Names each new thread "Download thread #n", counting from 1; the atomic counter keeps the
 * numbers distinct across concurrent calls.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class DownloadThreadFactory implements ThreadFactory {
	  private final AtomicInteger threadCount = new AtomicInteger(1);
	  
	  public Thread newThread(Runnable r) {
	    return new Thread(r, "Download thread #" + threadCount.getAndIncrement());
	  }
	}

/*
 * Queues AdLoadTask runs on a ScheduledExecutorService, with at most one tracked pending task per
 * layout. Before scheduling, it looks at the task the layout already holds and skips the request
 * when that task is for the same ad id. Otherwise the new task replaces the old one on the layout
 * and runs after the given delay.
 */
package com.bridefen.android.advertise;

import android.content.Context;

import com.bridefen.android.advertise.wigdet.AdLayout;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdLoadScheduler {

	private ScheduledExecutorService executor;

	public AdLoadScheduler(ScheduledExecutorService service) {
		executor = service;
	}

	/**
	 * 请求广告
	 * 
	 * @param id
	 *            广告唯一id
	 * @param delay
	 *            延迟时间，毫秒
	 * @param loadListener
	 *            请求结果的通知
	 */
	public void scheduleLoad(Context context, String id, long delay,
                             AdLayout adview, AdLoadListener loadListener) {
		if (shouldLoad(id, adview)) {
			AdLoadTask task = new AdLoadTask(context, id, adview, loadListener);
			adview.setRequest (task);
			executor.schedule(task, (long) delay, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * A cleared or collected weak reference reads as no request, so a finished load never blocks
	 * the next one for the same id.
	 */
	private static boolean shouldLoad(final String id, final AdLayout adview) {
		AdLoadTask request = adview.getRequest (adview);
		return request == null || request.adId == null || !request.adId.equals(id);
	}

	/**
	 * shutdownNow drops queued tasks and tries to interrupt one that is running.
	 */
	public void shutdown() {
		executor.shutdownNow();
	}

}

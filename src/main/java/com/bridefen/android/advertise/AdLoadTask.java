/*
 * Runs one ad request off the main thread and, when it succeeds, posts a ShowAdTask to the owning
 * layout. run asks an AdEngine obtained from the context for the ad and then reports to the
 * listener. onAdLoaded is sent only when the status is 0 and the layout is still alive and still
 * points at this task; onAdFailed is sent in every other case. The layout is held weakly, so a
 * queued task does not keep the view alive.
 */
package com.bridefen.android.advertise;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.bridefen.android.ad.AdEngine;
import com.bridefen.android.advertise.wigdet.AdLayout;
import com.bridefen.android.advertise.wigdet.ShowAdTask;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 在后台请求广告，成功后在对应的布局上显示
 */
public class AdLoadTask implements Runnable {

	private static final int RETRY_DELAY_MS = 300;
	/**
	 * Package-visible so that AdLoadScheduler can compare it with the id of a new request.
	 */
	String adId;
	private Context context;
	private final WeakReference layoutRef;
	private AdLoadListener listener;

	public AdLoadTask(final Context context_, final String id,
                      final AdLayout layout, AdLoadListener loadListener) {
		context = context_;
		adId = id;
		layoutRef = new WeakReference(layout);
		listener = loadListener;
	}

	@Override
	public void run() {
		Log.d("动态广告", "requestAd"+adId);
		final int status = requestAd (context);
		Log.d("动态广告", "code"+status);
		if(status == 0)
		{
			AdLayout adLayout = getLayout();
			if(adLayout==null){
				listener.onAdFailed();
				return ;
			}
			adLayout.post (new ShowAdTask (Objects.requireNonNull(adLayout)));
			listener.onAdLoaded();
		}else{
			listener.onAdFailed();
		}
	}

	private AdLayout getLayout() {
		AdLayout layout = (AdLayout) layoutRef.get();
		// Returns null when a newer task has replaced this one on the layout, so a superseded load
		// never shows its result.
		return layout == null || this != layout.getRequest(layout)
				? null
				: layout;
	}

	/**
	 * Returns the engine's status, or -1 when no engine could be obtained or the remote call
	 * threw.
	 */
	private int requestAd (final Context context) {
		final AdEngine adService = getAdService (context);
		if (adService == null) {
			return -1;
		}
		try {
			return adService.loadAd(adId, true);
		} catch (RemoteException e) {
			e.printStackTrace ();
		}
		return -1;
	}

	private void sleepRetry () {
		try {
			TimeUnit.MILLISECONDS.sleep (RETRY_DELAY_MS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This works only when the context implements AdServiceProvider. The provider is polled up to
	 * five times, with a 300 ms sleep after each miss, so the executor thread can block about 1.5
	 * s before the method returns null.
	 */
	private AdEngine getAdService (final Context context) {
		AdEngine adService;
		int tryCount = 0;
		if (AdServiceProvider.class.isAssignableFrom (context.getClass ())) {
			final AdServiceProvider provider = (AdServiceProvider) context;
			do {
				adService = provider.getAdService ();
				if (adService != null) {
					break;
				}
				tryCount++;
				sleepRetry ();
			} while (tryCount < 5);
		} else {

			adService = null;
		}
		Log.d("动态广告", "tryCount   "+tryCount);

		return adService;
	}

}

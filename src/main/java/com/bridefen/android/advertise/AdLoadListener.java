/*
 * Callbacks that a background ad load uses to report success or failure.
 */
package com.bridefen.android.advertise;

/**
 * 广告请求结果的回调
 */
public interface AdLoadListener {

	public void onAdLoaded();

	public void onAdFailed();
}

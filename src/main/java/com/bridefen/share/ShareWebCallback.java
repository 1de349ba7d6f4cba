package com.bridefen.share;

/**
 * Page-load notifications. onLoadError passes no details about the failure.
 */
public interface ShareWebCallback {
	public void onLoadStart();

	public void onLoadFinish();

	public void onLoadError();
}

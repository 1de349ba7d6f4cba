package com.bridefen.share;

/**
 * Page-load notifications. onReceivedError passes no details about the failure.
 */
public interface ShareWebCallback {
	public void onPageStarted();

	public void onPageFinished();

	public void onReceivedError();
}

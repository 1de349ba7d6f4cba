/*
 * Declares a single no-argument method, onFinish, for implementers to receive a notification.
 */
package com.bridefen.android.reader.mainfile;

public interface Callback{
	void onFinish();
}

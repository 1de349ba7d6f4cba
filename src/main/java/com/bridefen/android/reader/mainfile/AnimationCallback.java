/*
 * Callback interface the drawer calls once closing has finished.
 */
package com.bridefen.android.reader.mainfile;

/**
 * Called by the sliding drawer when it has closed.
 */
public interface AnimationCallback {
	void onAnimationComplete();
}

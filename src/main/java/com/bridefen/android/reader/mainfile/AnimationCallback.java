package com.bridefen.android.reader.mainfile;

/**
 * Called by the sliding drawer when it has opened.
 */
public interface AnimationCallback {
	void onAnimationComplete();
}

/*
 * Holds a video's url and title alongside the player activity that owns it.
 */
package com.bridefen.android.vcpaper;

/*
 * 视频播放类
 */

public class VideoPlayerHolder {

	String url;

	String title;

	final PaperVideoPlayerActivity activity;

	public VideoPlayerHolder(PaperVideoPlayerActivity playerActivity) {
		this.activity = playerActivity;
	}

}

/*
 * Chooses when GifView shows decoded frames and starts playback; value holds each constant's
 * number.
 */
package com.bridefen.android.reader.common.gif;

public enum DecodeMode {
	//子线程将所有帧解码完后再显示动画
	WAIT_FINISH(0),
	//子线程一解码完一帧就显示
	SYNC_DECODER(1),
	//子线程一解码完一帧就显示，解码完成后帧数量大于1则开始播放
	COVER(2);

	final int value;
	
	private DecodeMode(int val){
		this.value = val;
	}
}

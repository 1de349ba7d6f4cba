/*
 * Schedules an audio element's playback and decides, for a page position, whether it should sound.
 * start creates the FileCallback controller and a one-shot Timer that runs PlayTask after the
 * configured delay. checkTouch needs start to have run first, and then starts or stops that
 * controller.
 */
package com.bridefen.android.reader.common.playback;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.mainfile.FileCallback;
import com.bridefen.android.reader.model.AudioElement;

import java.util.Timer;

public class PlayScheduler{

	AudioElement config;
	
	FileCallback pageController;
	
	private int startIndex;
	
	private int startCoord;
	
	private int tickCount;

	public void start(Context context,PageLayoutState layout,AudioElement config,AbsoluteLayout content){
		setConfig(config);
		pageController = new FileCallback(context);
		tickCount = config.getTickCount();
		Timer timer = new Timer();//定时器
		timer.schedule(new PlayTask(this,config,layout,context), config.getDelay());//定时处理
	}
	
	/**
	 * Returns whether the position is in range. A startIndex of -1 always plays. With startCoord
	 * 0, the tick must fall in [startIndex, startIndex+tickCount), so start 3 and count 2 play on
	 * ticks 3 and 4. Otherwise the tick must equal startIndex and the coord must fall in
	 * [startCoord, startCoord+tickCount); an in-range coord returns true without calling the
	 * controller. A tickCount of 0 drops the range check.
	 */
	public boolean checkTouch(int _tick, int _coord) {
		int s = this.getStartIndex();
		int c = this.getStartCoord();

		boolean ret = true;
		
		if(s==-1) {
			pageController.state = 1;
			pageController.start();
			return ret;
		}
		
		if (c==0) {
			if(tickCount==0) {
				pageController.state = 1;
				pageController.start();
				return ret;
			}
			if(_tick>=s&&_tick<(s+tickCount)) {
				pageController.state = 1;
				pageController.start();
				return ret;
			}
			pageController.stop();
			return false;
			
			
		} else {
			if(_tick!=s) {
				pageController.stop();
				return false;
			}
			if(tickCount==0) {
				pageController.state = 1;
				pageController.start();
				return ret;
			}
			if(_coord>=c&&_coord<(c+tickCount)) {
				return ret;
			}
			pageController.stop();
			return false;
		}
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getStartCoord() {
		return startCoord;
	}

	public void setStartCoord(int startCoord) {
		this.startCoord = startCoord;
	}

	public void setConfig(AudioElement config) {
		this.config = config;
	}

	public AudioElement getConfig() {
		return config;
	}

	public FileCallback getPageController() {
		return pageController;
	}
	
}

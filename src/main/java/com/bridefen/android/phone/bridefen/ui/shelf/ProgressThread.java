/*
 * Polls once a second while MyApplication.shelfManager.countFinished() is above 0 and running
 * stays true, posting a DOWNLOAD_PROGRESS message that ShelfHandler answers with refreshProgress.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bridefen.android.phone.bridefen.ui.MyApplication;

class ProgressThread implements Runnable {

	final ShelfActivity activity;
	boolean running;
	ProgressThread(ShelfActivity activity) {
		this.activity = activity;
		running = true;
	}
	
	@Override
	public void run() {
		if (MyApplication.shelfManager == null)
			MyApplication.shelfManager = DownloadTaskManager.getInstance(this.activity);
		
		// Clearing running from another thread ends the loop at the next check, after any sleep
		// already under way.
		while (MyApplication.shelfManager.countFinished() > 0 && running) {
			try {
				Thread.sleep(1000);
				Bundle _data = new Bundle();
				Message _message = new Message();
				_data.putString("state", "DOWNLOAD_PROGRESS");
				_message.setData(_data);
				ShelfActivity.controller.sendMessage(_message);
			} catch (InterruptedException e) {
				Log.v("UpdateProgress:", "图书线程下载报错！！！ run");
				e.printStackTrace();
			}
		}
	}
	
}

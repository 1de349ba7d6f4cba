/*
 * Runs off the click thread to launch ShareActivity for the tapped share row. It fills the
 * dialog's extras bundle, which is shared with ShareOptionsDialog and kept across clicks,
 * capturing the screen only if no bundle exists yet. It then sets the share ID and starts the
 * activity, and finishes by messaging ShareHelper's handler.
 */
package com.bridefen.android.reader.sharedialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridefen.android.reader.storage.StoragePaths;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.share.ShareActivity;
import com.bridefen.android.reader.share.ShareHelper;

/**
 * 启动分享界面的线程
 */
class ShareLaunchThread extends Thread {
	private final Activity activity;
	private final int position;
	
	final ShareItemClickListener listener;
	
	ShareLaunchThread(ShareItemClickListener listener, Activity activity, int position) {
		this.listener = listener;
		this.activity = activity;
		this.position=position;
	}
	
	@Override
	public void run() {
		// A bundle already set through setExtras is reused as is, so the capture and IMAGE path
		// are written only when no bundle was supplied. Later clicks on the same dialog reuse the
		// first capture.
		if(listener.dialog.extras==null) {
			listener.dialog.extras = new Bundle();
			ShareHelper.captureScreen(this.activity);
			listener.dialog.extras.putString("IMAGE", StoragePaths.shotsDir + "shots.jpg");
		}
		Intent intent = new Intent(this.activity, ShareActivity.class);
		
		// The row position indexes Reader.shareTypes, the same array ShareOptionsDialog builds its
		// rows from. Without that array the ID is position + 1, matching the default row order.
		// For example, position 2 gives ID 3, the third default row. Positions above 6 launch
		// nothing.
		switch(this.position) {
		case 0:
			if(Reader.shareTypes!=null){
				// ID is overwritten on each launch, so a reused bundle carries only the latest
				// choice.
				listener.dialog.extras.putInt("ID", new Integer(Reader.shareTypes[0]));
			}else{
				listener.dialog.extras.putInt("ID", 1);
			}
			intent.putExtras(listener.dialog.extras);	
			this.activity.startActivity(intent);break;
		case 1:
			if(Reader.shareTypes!=null){
				listener.dialog.extras.putInt("ID", new Integer(Reader.shareTypes[1]));
			}else{
				listener.dialog.extras.putInt("ID", 2);
			}
			intent.putExtras(listener.dialog.extras);	
			this.activity.startActivity(intent);	
			break;
		case 2:
			if(Reader.shareTypes!=null){
				listener.dialog.extras.putInt("ID", new Integer(Reader.shareTypes[2]));
			}else{
				listener.dialog.extras.putInt("ID", 3);
			}
			intent.putExtras(listener.dialog.extras);	
			this.activity.startActivity(intent);	
			break;
		case 3:
			if(Reader.shareTypes!=null){
				listener.dialog.extras.putInt("ID", new Integer(Reader.shareTypes[3]));
			}else{
				listener.dialog.extras.putInt("ID", 4);
			}
			intent.putExtras(listener.dialog.extras);	
			this.activity.startActivity(intent);	
			break;
		case 4:
			if(Reader.shareTypes!=null){
				listener.dialog.extras.putInt("ID", new Integer(Reader.shareTypes[4]));
			}else{
				listener.dialog.extras.putInt("ID", 5);
			}
			intent.putExtras(listener.dialog.extras);
			this.activity.startActivity(intent);
			break;
		case 5:
			if(Reader.shareTypes!=null){
				listener.dialog.extras.putInt("ID", new Integer(Reader.shareTypes[5]));
			}else{
				listener.dialog.extras.putInt("ID", 6);
			}
			intent.putExtras(listener.dialog.extras);
			this.activity.startActivity(intent);
			break;	
		case 6:
			if(Reader.shareTypes!=null){
				listener.dialog.extras.putInt("ID", new Integer(Reader.shareTypes[6]));
			}else{
				listener.dialog.extras.putInt("ID", 7);
			}
			intent.putExtras(listener.dialog.extras);
			this.activity.startActivity(intent);
			break;
		}
		
		// Sent on every path, including a position that matches no case.
		ShareHelper.handler.sendEmptyMessage(0);
	}

}

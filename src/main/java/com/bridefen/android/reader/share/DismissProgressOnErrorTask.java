/*
 * Runs on the UI thread after a failed share and dismisses ShareActivity's progress dialog if it
 * exists.
 */
package com.bridefen.android.reader.share;

class DismissProgressOnErrorTask implements Runnable{
	final ShareActivity activity;
	DismissProgressOnErrorTask(ShareActivity activity){
		this.activity=activity;
	}
	@Override
	public void run(){
		if(activity.progressDialog!=null){
			activity.progressDialog.dismiss();
		}
	}
}

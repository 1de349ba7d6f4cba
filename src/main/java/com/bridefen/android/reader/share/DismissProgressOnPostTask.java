/*
 * Runs on the UI thread after a successful share and dismisses ShareActivity's progress dialog if
 * it exists.
 */
package com.bridefen.android.reader.share;

class DismissProgressOnPostTask implements Runnable{
	final ShareActivity activity;
	DismissProgressOnPostTask(ShareActivity activity){
		this.activity=activity;
	}
	@Override
	public void run(){
		if(activity.progressDialog!=null){
			activity.progressDialog.dismiss();
		}
	}
}

/*
 * Runs on the UI thread when the client reports no authorization and dismisses the progress dialog
 * if present.
 */
package com.bridefen.android.reader.share;

class DismissProgressOnResultTask implements Runnable{
	final ShareActivity activity;
	DismissProgressOnResultTask(ShareActivity activity){
		this.activity=activity;
	}
	@Override
	public void run(){
		if(activity.progressDialog!=null){
			activity.progressDialog.dismiss();
		}
	}
}

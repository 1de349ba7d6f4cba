package com.bridefen.android.reader.sharedialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.bridefen.android.reader.share.ShareHelper;

/**
 * 分享事件监听
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener {
	
	final ShareOptionsDialog dialog;
	private final Activity activity;

	ShareItemClickListener(ShareOptionsDialog dialog, Activity activity) {
		super();
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dismiss is skipped when the dialog is already gone.
		if(dialog.isShowing()) {
			dialog.dismiss();
		}
		// The progress dialog shows on the click thread. Screen capture and the activity launch then run
		// on a separate thread.
		ShareHelper.showProgress(this.activity);
		ShareLaunchThread thread = new ShareLaunchThread(this,this.activity,position);
		thread.start();
	}

}

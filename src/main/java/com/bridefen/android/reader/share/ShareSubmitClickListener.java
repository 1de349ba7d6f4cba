/*
 * Handles the send/login button. It sends the editor text through an authorized client, with the
 * image when one is set, or else starts AuthActivity for the current share type.
 */
package com.bridefen.android.reader.share;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class ShareSubmitClickListener implements View.OnClickListener{
	final ShareActivity activity;
	ShareSubmitClickListener(ShareActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v){
		if(activity.shareClient!=null && activity.shareClient.isAuthorized()){
			// Share types 4 and 5 get no progress dialog.
			if (ShareActivity.shareType != 4 && ShareActivity.shareType != 5)
				activity.progressDialog.show();
			String content=ShareActivity.contentEditor.getText().toString();
			if(activity.imagePath!=null){
				// With an image attached, empty text is replaced by the send label.
				if(TextUtils.isEmpty(content))
					content=activity.getString(com.bridefen.android.pad.test.StringKeys.share_send);
				activity.shareClient.uploadStatus(content, activity.imagePath,activity);
			}else{
				// A text-only share needs text; empty input shows a toast and dismisses the
				// dialog.
				if(TextUtils.isEmpty(content)){
					activity.progressDialog.dismiss();
					Toast.makeText(activity, activity.getString(com.bridefen.android.pad.test.StringKeys.share_empty_content), 0).show();
				}else{
					activity.shareClient.updateStatus(content,activity);
				}
			}
		}else{
			// Uses request code 0; the result comes back to ShareActivity.onActivityResult.
			Intent intent=new Intent(activity,AuthActivity.class);
			intent.putExtra("key", ShareActivity.shareType);
			activity.startActivityForResult(intent, 0);
		}
	}
}

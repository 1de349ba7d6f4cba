/*
 * Handles a tap in ImageSourceDialog by closing the dialog. For row 0 it starts the camera,
 * writing to a file under the storage base path. For row 1 it starts a picker for any image. Both
 * results return to the bound activity. When external storage is not mounted, or no camera app
 * exists, it shows a short toast instead.
 */
package com.bridefen.android.reader.sharedialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.reader.common.BitmapManager;
import com.bridefen.android.reader.storage.StoragePaths;

import java.io.File;

/**
 * 图片分享事件监听
 */
class PickSourceClickListener implements AdapterView.OnItemClickListener {
	final ImageSourceDialog dialog;
	private final Activity activity;
	
	PickSourceClickListener(ImageSourceDialog dialog, Activity activity) {
		super();
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismissed before branching, so the dialog closes even when only a toast follows.
		dialog.dismiss();
		switch(position) {
		case 0: {
			try {
				// Both sources require mounted external storage. The camera writes its picture
				// under basePath, where the reader loads a replaced background from.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File dir=new File(StoragePaths.basePath);
					if(!dir.exists()){
						// Creates the directory when absent so the output file has a parent to be
						// written into.
						dir.mkdirs();
					}
					File photo = new File(StoragePaths.basePath, BitmapManager.getInstance()
							.getExemptSuffix());
					Intent cameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE, null);
					// With EXTRA_OUTPUT the camera saves its picture to this file rather than
					// returning it in the result Intent.
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
							.fromFile(photo));	
					// The request code lets the owner activity's onActivityResult tell the two
					// sources apart.
					activity.startActivityForResult(cameraIntent, ImageSourceDialog.REQUEST_CAMERA);
				} else {
					Toast.makeText(activity, activity.getString(StringKeys.sdcardUnavailable),
							Toast.LENGTH_SHORT).show();
				}
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(activity, activity.getString(StringKeys.cameraUnavailable),
						Toast.LENGTH_SHORT).show();
			}
			}
			break;
		case 1:
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){	
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction("android.intent.action.GET_CONTENT");
				activity.startActivityForResult(intent, ImageSourceDialog.REQUEST_GALLERY);
			} else {
				Toast.makeText(activity, activity.getString(StringKeys.sdcardUnavailable),
						Toast.LENGTH_SHORT).show();
			}
			break;
	}
	}
}

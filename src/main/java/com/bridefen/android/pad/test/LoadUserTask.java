/*
 * Runs a login step off the UI thread, then opens the paper reader: the background step restores a
 * stored token and refreshes the session, or fetches and saves a new user, turning any caught
 * failure into an integer state. Afterwards, on the UI thread, it dismisses the activity's dialog,
 * starts PaperReader with rootPath singlenews and finishes the starting activity.
 */
package com.bridefen.android.pad.test;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.bridefen.android.AppConfig;
import com.bridefen.android.api.ApiClient;
import com.bridefen.android.api.AppSession;
import com.bridefen.android.error.ApiException;
import com.bridefen.android.error.HttpException;
import com.bridefen.android.error.VcException;
import com.bridefen.android.models.User;
import com.bridefen.android.vcpaper.PaperReader;

class LoadUserTask extends AsyncTask<String, Void, Integer> { 
	LoadUserTask(StartPaperActivity activity) { 
		this.activity = activity; 
	} 
	
	protected void onPreExecute() { 
	
	} 
	
	protected Integer doInBackground(String ... param) {
		return loadUser(param);
	} 
	
	protected void onPostExecute(Integer param) { 
		openReader(param); 
	} 

	/**
	 * Returns 0 on success, -1 for an HttpException, 1 if that exception's message equals No
	 * Signal in any case, 2 for an ApiException, or the VcException's own error code; other
	 * exception types are not caught here.
	 */
	protected Integer loadUser(String ... param) { 
		Integer state=0; 
		ApiClient api = ApiClient.getInstance(activity);
		try {
			User user = AppConfig.getUser(activity);
			if (user != null && user.getToken() != null && user.getToken().length()>0) {
				AppSession.token = user.getToken();
				api.refreshSession();
			}else {
				User muser = api.fetchUser();
				AppConfig.saveUser(activity, muser);
			}
		}catch (HttpException e) {
			Log.e("StartActivity", e.getLocalizedMessage());
			int port = -1;
			if ("No Signal".equalsIgnoreCase(e.getMessage())) {
				port = 1;//无信号
			}
			state = port;
		}catch (ApiException e1) {
			Log.e("StartActivity", e1.getLocalizedMessage());
			state = 2;
		}catch (VcException e2 ) {
			state = e2.getErrorCode();
		}
		return state; 
	} 
	
	protected void openReader(Integer state) {
		// The dialog field is nulled after dismissal so the activity no longer holds that dialog.
		if (activity.dialog != null) activity.dialog.dismiss();
		activity.dialog = null; 
		Intent intent = new Intent(activity,PaperReader.class); 
		Bundle bundle = new Bundle();
		System.out.println("00000000000000000000000000");
		bundle.putString("rootPath", "singlenews");
		intent.putExtras(bundle);
		activity.startActivity(intent); 
		activity.finish(); 
	} 
	
	final StartPaperActivity activity; 

}

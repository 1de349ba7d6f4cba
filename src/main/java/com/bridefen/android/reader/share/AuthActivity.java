/*
 * Hosts the web login for a share service. The key extra picks the client from ShareFactory,
 * cookies are cleared, and the client's auth URL loads in a WebView that stays hidden until a load
 * finishes. The client's load callbacks show and hide a progress dialog on the UI thread. Every
 * outcome finishes the screen, and only onComplete sets RESULT_OK for the caller.
 */
package com.bridefen.android.reader.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;

import com.bridefen.android.reader.mainfile.AppConfig;
import com.bridefen.share.AuthListener;
import com.bridefen.share.ShareAbstract;
import com.bridefen.share.ShareFactory;
import com.bridefen.share.ShareWebCallback;

public class AuthActivity extends Activity implements ShareWebCallback,AuthListener{

	public static final String TAG="AuthActivity";
	
	WebView webView;
	
	ProgressDialog progressDialog;

	
	private ShareAbstract shareClient;
	@Override
	public void onCreate(Bundle savedInstance){
		AppConfig.load(this);
		// The theme is set before super.onCreate and setContentView, where it still takes effect.
		if(AppConfig.maxPages==1)	{
			this.setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		}
		super.onCreate(savedInstance);
		
		// Must come before setContentView, which follows it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(AppConfig.maxPages==1)
			this.setContentView(com.bridefen.android.pad.test.LayoutIds.auth_translucent);
		else
			this.setContentView(com.bridefen.android.pad.test.LayoutIds.auth_normal);
		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so callers must always pass
		// the key value.
		int value=extras.getInt("key");
		shareClient=ShareFactory.getInstance().createShare(this, value);

		CookieSyncManager.createInstance(getApplicationContext());
		CookieManager _mng = CookieManager.getInstance();
		// Removes all WebView cookies, so the login page loads with no stored session.
		_mng.removeAllCookie();

		progressDialog=new ProgressDialog(this);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("Loading...");
		// Any key pressed on this dialog closes the whole screen.
		progressDialog.setOnKeyListener(new AuthKeyListener(this));
		initWebView();
		
		Button back=(Button)this.findViewById(com.bridefen.android.pad.test.ViewIds.auth_back);
		back.setOnClickListener(new AuthBackClickListener(this));
	}
	/**
	 * Errors while tearing down the dialog or the WebView are swallowed, so finish still runs.
	 */
	final void dismissAndFinish(){
		try{
			progressDialog.dismiss();
			if (webView != null) {
				webView.stopLoading();
				webView.destroy();
			}
		}catch (Exception ex){
			// ignore
		}
		finish();
	}
	private void initWebView() {
		
		webView=(WebView)this.findViewById(com.bridefen.android.pad.test.ViewIds.auth_webview);
		
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// The client gets this activity as both the load callback and the auth listener; that is
		// how the callbacks below arrive.
		shareClient.attachWebView(webView, this,this);
		webView.loadUrl(shareClient.getAuthUrl());
		
		// Hidden after loading starts; HideProgressTask makes it visible when a load finishes.
		webView.setVisibility(WebView.INVISIBLE);
	}
	@Override
	public void onLoadStart(){
		this.runOnUiThread(new ShowProgressTask(this));
	}
	@Override
	public void onLoadFinish(){
		this.runOnUiThread(new HideProgressTask(this));
	}
	@Override
	public void onCancel(){
		finish();
	}
	@Override
	public void onComplete(Bundle values){
		// ShareActivity reads RESULT_OK to switch to its send state.
		setResult(RESULT_OK);
		finish();
	}
	@Override
	public void onError(Exception e){
		finish();
	}
	@Override
	public void onDismiss(){
		finish();
	}
	@Override
	public void onLoadError(){
		finish();
	}
}

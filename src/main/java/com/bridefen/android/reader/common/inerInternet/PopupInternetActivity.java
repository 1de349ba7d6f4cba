/*
 * Shows a web page in a full-screen activity whose address comes from the "fileName" intent extra.
 * The WebView keeps every followed link inside itself. The anonymous WebViewClient and
 * ProgressChromeClient share the progress bar: a link click resets it to 0 and shows it, and page
 * progress hides it again at 100. Orientation is fixed from AppConfig.pageWidth before the page
 * loads, and the close button and the Back key both end the activity.
 */
package com.bridefen.android.reader.common.inerInternet;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.bridefen.android.pad.test.LayoutIds;
import com.bridefen.android.pad.test.ViewIds;
import com.bridefen.android.reader.mainfile.AppConfig;

/**
 * 显示互动网页的Activity
 */
public class PopupInternetActivity extends Activity {
	// LOG记录标记
	private static final String TAG = "PopupInternetActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(LayoutIds.popupInternetLayout);

		Intent intent = this.getIntent();
		// 获取要显示的网页地址
		String url = intent.getStringExtra("fileName");

		System.out.println(AppConfig.pageWidth + "dd");
		// Value 0 locks the screen to landscape and 1 locks it to portrait; any other value leaves
		// the orientation to the system.
		switch (AppConfig.pageWidth){
	        case 0:
		        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
		        break;
	        case 1:
		        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
		        break;
	        default:
		        break;
        }
		
		Log.v(TAG, "PopupInternetActivity");

		ImageButton colsebButton = (ImageButton) findViewById(ViewIds.internetCloseButton);
		final ProgressBar progressBar = (ProgressBar) findViewById(ViewIds.internetProgressBar);

		colsebButton.setOnClickListener(new CloseButtonListener(this));

		final WebView webView = (WebView) findViewById(ViewIds.internetWebView);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setInitialScale(100);

		webView.setWebViewClient(new WebViewClient() {
			// Returning true tells the WebView that the load is handled here, so the link opens in
			// this same view rather than an outside browser, with the progress bar reset to 0 and
			// shown first.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				progressBar.setProgress(0);
				progressBar.setVisibility(View.VISIBLE);
				webView.loadUrl(url);
				return true;
			}
		});

		webView.setWebChromeClient(new ProgressChromeClient(this, progressBar));

		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back finishes the activity, and Home and the left and right D-pad keys are swallowed by
		// returning true with no action. All other keys go to the default handling.
		boolean bRet = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		} else if (keyCode == KeyEvent.KEYCODE_HOME
				|| keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
		} else {
			bRet = super.onKeyUp(keyCode, event);
		}

		return bRet;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}

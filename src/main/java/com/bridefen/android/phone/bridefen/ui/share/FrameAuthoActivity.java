/*
 * Shows a web login page for the share type passed in the "share_type" extra and reports back once
 * the flow ends. onCreate first calls onStop2, which reads the type and builds the share object
 * through ShareFactory. It then calls initViews, which loads that object's auth URL into the
 * WebView, so onStop2 must run first. Auth completion, cancel, dismiss, the header back handler
 * and the back key all call onResume2. That queues message 1 on AuthoHandler, which puts the type
 * into the intent and calls deliverResult. Page-load callbacks only show or hide the header
 * progress bar.
 */
package com.bridefen.android.phone.bridefen.ui.share;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.BaseActivity;
import com.bridefen.android.phone.bridefen.ui.LifecycleCallback;
import com.bridefen.share.AuthListener;
import com.bridefen.share.ShareAbstract;
import com.bridefen.share.ShareFactory;
import com.bridefen.share.ShareWebCallback;

public class FrameAuthoActivity extends BaseActivity implements
		LifecycleCallback, ShareWebCallback, AuthListener {

	View.OnClickListener backClickListener = new AuthoClickListener(this);
	
	private WebView webView;
	private ProgressBar progressBar;	
	private ShareAbstract share;

	private Button backButton;
	private TextView titleView;
	int shareType;
			
	/**
	 * Created in a field initializer, so it binds to the looper of the thread that constructs the
	 * activity, and queued results run from that queue.
	 */
	private Handler handler = new AuthoHandler(this); 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_autho);

		onStop2();
		initViews();
	}

	@Override
	public void onReset() {
		
	}

	@Override
	public void onStop2() {
		Bundle data = getIntent().getExtras();
		if (data != null) {
			// Bundle.getInt gives 0 when the key is absent, and with no extras at all shareType
			// also stays 0; that 0 still goes to createShare.
			shareType = data.getInt("share_type");
		}

		share = ShareFactory.getInstance().createShare(this, shareType);
	}

	@Override
	public void initViews() {
		// 頭部模塊
		backButton = (Button) findViewById(R.id.head_back);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.head_text);
		titleView.setText(getString(R.string.logon_accredit));

		webView = (WebView) findViewById(R.id.share_autho_webview);
		progressBar = (ProgressBar) findViewById(R.id.head_bar);

		initWebView();

	}

	@Override
	public void onPause2() {
		
	}

	@Override
	public void onResume2() {
		// Sent rather than handled directly, so deliverResult runs from the handler queue after
		// the current callback returns.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);

	}

	@Override
	public void onFinish() {
			
	}

	@Override
	public void onEvent(Object... params) {
		
	}

	/**
	 * 初始化WebView组件
	 */
	private void initWebView() {
		if (webView == null) {
			webView = (WebView) findViewById(R.id.share_autho_webview);
		}

		webView.requestFocus();
		WebSettings settings = webView.getSettings();

		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		settings.setBuiltInZoomControls(true);
		settings.setJavaScriptEnabled(true);
		
		// Both listener arguments are this activity, which implements ShareWebCallback and
		// AuthListener.
		share.attachWebView(webView, this, this);
		webView.loadUrl(share.getAuthUrl());
	}
	
	@Override
	public void onLoadStart() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadFinish() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadError() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onComplete(Bundle values) {
		onResume2();
	}

	@Override
	public void onError(Exception e) {
		
	}

	@Override
	public void onCancel() {
		onResume2();
	}

	@Override
	public void onDismiss() {
		onResume2();
	}
	
	public void HeadBackOnClick(View view) {
		onResume2();
	}
	
	/**
	 * 响应返回键被触发的时间
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only the back key is consumed; other keys return false without reaching the superclass
		// handler.
		boolean completeConsumed = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			onResume2();
			completeConsumed = true;
		}
		default:
			break;
		}
		return completeConsumed;
	}

}

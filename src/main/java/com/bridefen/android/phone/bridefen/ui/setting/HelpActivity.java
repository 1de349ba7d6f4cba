/*
 * Shows a help web page inside a WebView. initViews finds the views, shows the progress bar and
 * hides the WebView's zoom buttons; onStop2 sets the title, and loadHelpPage then turns on
 * JavaScript, wide viewport and built-in zoom. It installs a HelpProgressClient and a
 * WebViewClient that keeps links inside this WebView, and builds the URL from three string
 * resources. LoadUrlThread starts the load on a separate thread. onFinish blanks the WebView and
 * drops the view references.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.BaseActivity;
import com.bridefen.android.phone.bridefen.ui.LifecycleCallback;

import java.lang.reflect.Field;

/**
 * 帮助
 */
public class HelpActivity extends BaseActivity implements LifecycleCallback {

	private Button headBack;
	private TextView headTitle;
	ProgressBar progressBar;
	WebView helpWebView;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_help);
        initViews();
        // initViews must run before loadHelpPage, which configures helpWebView.
        onStop2();
        loadHelpPage();
	}
	
	/**
	 * remove default zoom controller
	 * @param webView
	 */
	public void setZoomControlGone(View webView) {   
		// Uses reflection on WebView's private mZoomButtonsController field and replaces it with a
		// controller whose zoom controls are hidden. Every reflection failure, including a missing
		// field or a view that is not a WebView, is printed and swallowed, leaving the default
		// controls in place.
		Field field;
		try {
			field = WebView.class.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					webView);  
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);   
			try {   
				field.set(webView, mZoomButtonsController);   
			} catch (IllegalArgumentException e) {   
				e.printStackTrace();   
			} catch (IllegalAccessException e) {   
				e.printStackTrace();   
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}   
	}
	
	private void loadHelpPage() {
		helpWebView.getSettings().setJavaScriptEnabled(true);
		   WebSettings settings = helpWebView.getSettings();  
		   settings.setUseWideViewPort(true);  
		   
		settings.setJavaScriptEnabled(true);
		// Built-in zoom is enabled here, and its on-screen buttons were hidden earlier in
		// initViews.
		settings.setBuiltInZoomControls(true);
		helpWebView.setWebChromeClient(new HelpProgressClient(this));
		helpWebView.setWebViewClient(new WebViewClient(){    
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	// Loading the URL here and returning true keeps navigation inside this WebView
            	// instead of handing the link to another app.
            	helpWebView.loadUrl(url);
                //在当前WebView中打开链接
                return true;
            }
        });
		String urlPrefix = getString(R.string.http_prefix);
		String helpWeb = getString(R.string.helpWeb);
		String channelCode = getString(R.string.channel_code);
		// Plain concatenation with no separators added: prefix + help path + channel code.
		String loadUrl = urlPrefix + helpWeb + channelCode;
		loadPageAsync(helpWebView, loadUrl);
	}
	
	public void loadPageAsync(WebView mWeb, String url){
		// The thread gets the activity, the WebView and the URL, and is started at once;
		// loadPageAsync returns without waiting.
		LoadUrlThread thread = new LoadUrlThread(this, mWeb, url);
		thread.start();
	}
	
	/**
	 * 实现物理Back键功能
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event){
		boolean eventConsumed = false;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			returnToCaller();
			eventConsumed= true;
		}else {
			eventConsumed= false;
		}
		return eventConsumed;

	}

	/**
	 * 绑定控件
	 */
	@Override
	public void initViews(){
		headBack = (Button) findViewById(R.id.head_back);
		headBack.setVisibility(View.VISIBLE);
		
		headTitle = (TextView) findViewById(R.id.head_text);
		
		progressBar = (ProgressBar) findViewById(R.id.head_bar);
		// The progress bar is visible from the start of the page load.
		progressBar.setVisibility(View.VISIBLE);
		
		helpWebView = (WebView) findViewById(R.id.help_web);
		setZoomControlGone(helpWebView);
	}
	
	/**
	 * 设置监听器
	 */
	@Override
	public void onReset(){
		
	}
	
	/**
	 * 初始化其它信息
	 */
	@Override
	public void onStop2(){
		headTitle.setText(getString(R.string.help));
	}
	
	/**
	 * 头部导航栏返回按钮的待触发事件
	 * 
	 * @param view
	 *            Button
	 */
	public void HeadBackOnClick(View view) {
		onResume2();
	}
	
	@Override
	public void onPause2() {
		
	}
	
	@Override
	public void onResume2() {
		super.returnToCaller();
	}
	
	@Override
	public void onFinish() {
		// Drops the view references; clearView blanks the WebView before its reference is
		// released.
		headBack = null;
		headTitle = null;
		progressBar = null;
		
		if(helpWebView != null) {
			helpWebView.clearView();
		}
		helpWebView = null;
	}

	@Override
	public void onEvent(Object... params) {
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// These lifecycle overrides only add console output after calling the superclass.
		System.out.println("============:onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("============:onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("============:onDestroy");
	}
}

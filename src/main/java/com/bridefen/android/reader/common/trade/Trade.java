/*
 * Opens a web page from the "url" extra in a window sized from ReaderInitializer and pinned to the
 * right edge, with its own title, close, back and forward controls. The WebView loads every
 * followed link itself, and TitleChromeClient keeps the title and button drawables in step with
 * its history. Separate listener classes handle closing and navigation. The close button gets both
 * a touch listener, which swaps its pressed image, and a click listener, which finishes the
 * activity.
 */
package com.bridefen.android.reader.common.trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.bridefen.android.pad.test.DrawableIds;
import com.bridefen.android.pad.test.LayoutIds;
import com.bridefen.android.pad.test.ViewIds;
import com.bridefen.android.reader.mainfile.ReaderInitializer;

/** 交易页面Activity */
public class Trade extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.tradeLayout);

        WindowManager.LayoutParams params = this.getWindow().getAttributes(); // 获取属性
        // The window takes the full reader view height, while its width is 90% of the view width,
        // truncated. For a view width of 1000 the window is 900 wide, and right gravity leaves the
        // gap on the left.
        params.height = ReaderInitializer.viewHeight;
        // 设置控件缩放大小
        params.width = (int)(ReaderInitializer.viewWidth*0.9);
        this.getWindow().setAttributes(params); // 设置属性
        this.getWindow().setGravity(Gravity.RIGHT);
        Intent intent = this.getIntent();
        String url = intent.getExtras().getString("url");


        final TextView titleTextView = (TextView) findViewById(ViewIds.tradeTitle);

        final Button closeButton = (Button) findViewById(ViewIds.tradeCloseButton);
        final Button forwardButton = (Button) findViewById(ViewIds.forwardButton);
        final Button backButton = (Button) findViewById(ViewIds.backButton);

        final WebView webView = (WebView) findViewById(ViewIds.tradeWebView);
        // Both arrows start disabled because the new WebView has no history until
        // TitleChromeClient sees the first title.
        backButton.setBackgroundResource(DrawableIds.backDisabled);
        forwardButton.setBackgroundResource(DrawableIds.forwardDisabled);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setInitialScale(100);

        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new TitleChromeClient(this, titleTextView, backButton, forwardButton));

        webView.loadUrl(url);

        closeButton.setOnTouchListener(new TradeTouchListener(this, closeButton));
        closeButton.setOnClickListener(new TradeCloseListener(this));
        forwardButton.setOnClickListener(new TradeForwardListener(this, webView));
        backButton.setOnClickListener(new TradeBackListener(this, webView));

    }
}

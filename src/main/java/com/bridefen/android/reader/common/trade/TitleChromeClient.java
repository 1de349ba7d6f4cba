/*
 * Receives each page title from the trade WebView, writes it to the title text and refreshes the
 * back and forward button drawables from the view's history.
 */
package com.bridefen.android.reader.common.trade;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.bridefen.android.pad.test.DrawableIds;

/**
 * 显示网页标题并更新前进、后退按钮状态的WebChromeClient
 */
class TitleChromeClient extends WebChromeClient {
    final Trade trade;
    private final TextView titleView;
    private final Button backButton;
    private final Button forwardButton;

    TitleChromeClient(Trade trade, TextView titleView, Button backButton, Button forwardButton) {
        this.trade = trade;
        this.titleView = titleView;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        titleView.setText(title);
        // History is checked on every title rather than on button taps, so the drawables follow
        // each navigation, including those started by link clicks. Trade sets both buttons to
        // disabled before the first load.
        if (view.canGoBack()) {
            backButton.setBackgroundResource(DrawableIds.backEnabled);
        } else {
            backButton.setBackgroundResource(DrawableIds.backDisabled);
        }

        if (view.canGoForward()) {
            forwardButton.setBackgroundResource(DrawableIds.forwardEnabled);
        } else {
            forwardButton.setBackgroundResource(DrawableIds.forwardDisabled);
        }
    }
}

/*
 * Click listener for the trade page's forward button: it moves the given WebView one page forward
 * in its history, and does nothing when there is no later page.
 */
package com.bridefen.android.reader.common.trade;

import android.view.View;
import android.webkit.WebView;

/**
 * Goes forward in the trade page's history when there is a page to go to.
 */
class TradeForwardListener implements View.OnClickListener {
    final Trade trade;
    private final WebView webView;

    TradeForwardListener(Trade trade, WebView webView) {
        this.trade = trade;
        this.webView = webView;
    }

    public void onClick(View v) {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }
}

/*
 * Click listener for the trade page's back button: it moves the given WebView one page back in its
 * history, and does nothing when there is no earlier page.
 */
package com.bridefen.android.reader.common.trade;

import android.view.View;
import android.webkit.WebView;

/**
 * Goes back in the trade page's history when there is a page to go back to.
 */
class TradeBackListener implements View.OnClickListener {
    final Trade trade;
    private final WebView webView;

    TradeBackListener(Trade trade, WebView webView) {
        this.trade = trade;
        this.webView = webView;
    }

    public void onClick(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }
}

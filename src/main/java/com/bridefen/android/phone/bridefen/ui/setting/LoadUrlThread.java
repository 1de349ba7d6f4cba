package com.bridefen.android.phone.bridefen.ui.setting;

import android.webkit.WebView;

/**
 * Loads the url passed in when started. A Thread can only be started once, so each instance loads
 * once.
 */
class LoadUrlThread extends Thread {
    final HelpActivity activity;
    private final WebView webView;
    private final String url;
    
    LoadUrlThread(final HelpActivity activity, final WebView v, final String url) {
        this.activity = activity;
        this.webView = v;
        this.url = url;
    }
    
    @Override
    public void run() {
        // A WebView may only be called on its UI thread, so the load is posted there.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }
}

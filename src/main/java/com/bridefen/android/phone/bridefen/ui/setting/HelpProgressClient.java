/*
 * Shows HelpActivity's progress bar while a page loads and hides it once progress reaches 100.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HelpProgressClient extends WebChromeClient {
    final HelpActivity activity;
    HelpProgressClient(HelpActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress < 100) {
            // Only a GONE bar is made visible; an INVISIBLE bar is left as it is.
            if(activity.progressBar.getVisibility()==View.GONE)
                activity.progressBar.setVisibility(View.VISIBLE);  
        } else {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}

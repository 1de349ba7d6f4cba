package com.bridefen.android.reader.layout;

import android.view.View;
import android.webkit.WebView;

import com.bridefen.android.reader.mainfile.AbsoluteLayout;

/**
 * Removes an embedded web view from its layout when clicked and ends the owner's view time.
 */
class WebDismissListener implements View.OnClickListener {
    private final AbsoluteLayout layout;
    private final WebView webView;
    final WebLinkItem owner;

    /**
     * Constructor.
     *
     * @param owner The object that owns this listener.
     * @param layout The AbsoluteLayout into which the web view
     * has been added.
     * @param webView The WebView that this listener removes when clicked.
     */
    WebDismissListener(final WebLinkItem owner,
        final AbsoluteLayout layout, final WebView webView) {
        super();
        this.owner = owner;
        this.layout = layout;
        this.webView = webView;
    }

    @Override
    public void onClick(final View v) {
        // endTime is set before reportFocusStats, so the duration is available there.
        owner.endTime = System.currentTimeMillis();
        owner.notifyCompletion(false);
        layout.removeView(webView);
        owner.reportFocusStats();
    }
}

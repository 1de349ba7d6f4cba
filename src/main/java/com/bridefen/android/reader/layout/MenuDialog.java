/*
 * Shows a focus element's URL in a web view laid over the page. show builds a full-page
 * transparent layer that holds the web view at the element's place and an X button at its
 * top-right corner, then adds the layer to the given layout. Touches on the layer go to a
 * GestureDetector whose double-tap listener is a TapGestureListener, and the button uses
 * CloseWebViewListener. dismiss removes the layer and tells the hot spot, through
 * onCompletion(false), that it may open the menu again.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.model.FocusElement;

/**
 * A menu page over the reader page: the hot spot's destination shown in a web view where the hot
 * spot is, on a transparent layer over the whole page. A tap on that layer outside the menu, or
 * the close button, closes it.
 */
public class MenuDialog {

    long closeTime;

    /** The page layout the menu is shown in. */
    AbsoluteLayout container;

    /** The layer holding the menu, over the whole page. */
    ViewGroup popupLayout;

    private final FocusElement item;

    private final HotSpotLayer layer;

    public MenuDialog(FocusElement item, HotSpotLayer layer) {
        this.item = item;
        this.layer = layer;
    }

    public void show(Context context, AbsoluteLayout layout, PageLayoutState state,
            ReaderItemInfo info) {
        container = layout;
        AbsoluteLayout menuLayer = new AbsoluteLayout(context);
        menuLayer.setBackgroundColor(Color.TRANSPARENT);
        popupLayout = menuLayer;
        // The gesture listener itself does nothing; the double-tap listener set next also receives
        // confirmed single taps.
        final GestureDetector detector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener());
        detector.setOnDoubleTapListener(new TapGestureListener(this));
        menuLayer.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // Returning true takes every touch on the layer, so taps around the web view never
                // reach the page below.
                return true;
            }
        });

        WebView webView = new WebView(context);
        // JavaScript is on, and a plain WebViewClient keeps link navigation inside this web view
        // instead of handing it to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // With no URL the web view stays blank, but the layer is still shown.
        if (item.getUrl() != null) {
            webView.loadUrl(item.getUrl());
        }
        android.widget.AbsoluteLayout.LayoutParams lp = LayoutItem.createLayoutParams(state,
                item.getX(), item.getY(), item.getWidth(), item.getHeight());
        menuLayer.addView(webView, lp);

        Button close = new Button(context);
        close.setText("X");
        close.setOnClickListener(new CloseWebViewListener(this, menuLayer, webView));
        // The button's x is lp.x + lp.width, the web view's right edge, and its y is the view's
        // top; e.g. a view at x 100 with width 300 puts the button at x 400.
        menuLayer.addView(close, new android.widget.AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                lp.x + lp.width, lp.y));

        // The layer fills the page from 0,0 so it catches touches anywhere.
        layout.addView(menuLayer, new android.widget.AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
        setMenuVisible(true);
    }

    public void setMenuVisible(boolean visible) {
        if (popupLayout != null) {
            popupLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void refreshContainer(AbsoluteLayout layout) {
        // requestLayout then invalidate, so the page is laid out and drawn again after a child is
        // removed.
        layout.requestLayout();
        layout.invalidate();
    }

    /** Takes the menu off the page and lets its hot spot open it again. */
    public void dismiss() {
        // The parent check skips the removal on a second dismiss; the flags are cleared either
        // way.
        if (container != null && popupLayout != null && popupLayout.getParent() == container) {
            container.removeView(popupLayout);
            refreshContainer(container);
        }
        layer.onCompletion(false);
    }
}

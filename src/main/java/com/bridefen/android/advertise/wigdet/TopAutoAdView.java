/*
 * Shows one of the adapter's ad views at a time, filling the frame. A timer posted while the view
 * is attached steps to the next page and wraps round. Each change is reported to the page listener
 * with the old and new index, so a listener such as PageChangeListener can decode the new ad's
 * picture.
 */
package com.bridefen.android.advertise.wigdet;

import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Display type 4: one ad at a time across the top; every scroll delay the next one takes its
 * place.
 */
public class TopAutoAdView extends FrameLayout {

	private Adapter adapter;
	private int current = -1;
	private long scrollDelay = 5000;
	private PageListener pageListener;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (adapter != null && adapter.getCount() > 1) {
				showPage((current + 1) % adapter.getCount());
			}
			postDelayed(this, scrollDelay);
		}
	};

	public TopAutoAdView(Context context) {
		super(context);
	}

	public void setScrollDelay(int delay) {
		scrollDelay = delay;
	}

	public void setPageListener(PageListener listener) {
		pageListener = listener;
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		if (adapter.getCount() > 0) {
			showPage(0);
		}
	}

	/**
	 * The old child is removed first so the frame holds a single ad; on the first call old is -1.
	 */
	void showPage(int page) {
		int old = current;
		current = page;
		removeAllViews();
		addView(adapter.getView(page, null, this), new LayoutParams(-1, -1));
		if (pageListener != null) {
			pageListener.onPageChanged(old, page);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(next, scrollDelay);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		// The listener hears a change to NO_PAGE only if a page was ever shown, since current
		// starts at -1.
		if (pageListener != null && current >= 0) {
			pageListener.onPageChanged(current, PageListener.NO_PAGE);
		}
		super.onDetachedFromWindow();
	}
}

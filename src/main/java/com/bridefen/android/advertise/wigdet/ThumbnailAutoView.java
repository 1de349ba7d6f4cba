/*
 * Shows one ad of a slot at a time in an upper area three times the height of a thumbnail row
 * below it. setAdapter fills the row from the AdConfig and shows page 0. A thumbnail tap or the
 * repeating timer calls showPage, which puts the adapter's view for that position into the upper
 * area and has it decode its picture. setAdSlot and setAdConfig must be called before setAdapter,
 * because it reads both.
 */
package com.bridefen.android.advertise.wigdet;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridefen.android.advertise.AdFiles;
import com.bridefen.android.models.AdConfig;
import com.bridefen.android.models.AdItem;
import com.bridefen.android.models.AdResource;

/**
 * Display type 2: the current ad above a row of thumbnails, one for each ad of the slot (its
 * pictures side by side). A tap on a thumbnail shows that ad; every scroll delay the next one
 * comes.
 */
public class ThumbnailAutoView extends LinearLayout {

	private Adapter adapter;
	private AdConfig adConfig;
	private String adSlot;
	private long scrollDelay = 5000;
	/**
	 * Starts at -1 until a page is shown; from -1 the timer would step to (−1+1) % count = 0.
	 */
	private int current = -1;
	private final FrameLayout page;
	private final LinearLayout thumbs;

	/**
	 * Runs every scrollDelay ms while the view is attached and wraps round: with 3 ads, page 2
	 * goes to (2+1) % 3 = 0. With one ad or none, it only posts itself again.
	 */
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (adapter != null && adapter.getCount() > 1) {
				showPage((current + 1) % adapter.getCount());
			}
			postDelayed(this, scrollDelay);
		}
	};

	public ThumbnailAutoView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		page = new FrameLayout(context);
		addView(page, new LayoutParams(-1, 0, 3));
		thumbs = new LinearLayout(context);
		addView(thumbs, new LayoutParams(-1, 0, 1));
	}

	public void setScrollDelay(int delay) {
		scrollDelay = delay;
	}

	public void setAdConfig(AdConfig adConfig) {
		this.adConfig = adConfig;
	}

	public void setAdSlot(String adSlot) {
		this.adSlot = adSlot;
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		thumbs.removeAllViews();
		String dir = AdFiles.createAdDir(getContext(), adSlot);
		for (int i = 0; i < adConfig.getItems().size(); i++) {
			AdItem item = adConfig.getItems().get(i);
			// Copied into a final local so each click listener keeps its own ad's index.
			final int position = i;
			// An ad with several downloaded pictures gets several thumbnails that all open the
			// same page; an ad with none gets no thumbnail.
			for (AdResource resource : item.getResources()) {
				if (resource.getLocalFile() == null) {
					continue;
				}
				ImageView thumb = new ImageView(getContext());
				thumb.setScaleType(ImageView.ScaleType.FIT_XY);
				thumb.setImageBitmap(BitmapFactory.decodeFile(dir + resource.getLocalFile()));
				thumb.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showPage(position);
					}
				});
				thumbs.addView(thumb, new LayoutParams(0, -1, 1));
			}
		}
		if (adapter.getCount() > 0) {
			showPage(0);
		}
	}

	void showPage(int position) {
		current = position;
		page.removeAllViews();
		// The cast requires the adapter to hand out AdItemView objects, as AdPagerAdapter does.
		AdItemView view = (AdItemView) adapter.getView(position, null, page);
		page.addView(view, new FrameLayout.LayoutParams(-1, -1));
		view.onShown();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(next, scrollDelay);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the timer while detached; onAttachedToWindow posts it again.
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}

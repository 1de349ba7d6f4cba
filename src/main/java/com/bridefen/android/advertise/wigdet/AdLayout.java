/*
 * Shows the ad configured for one slot, taking the slot id from the view's tag. A tag from layout
 * XML or from setTag creates a per-slot cache directory and starts loadAd. loadAd reads a
 * serialized AdConfig from that directory. A still-valid one is displayed at once through a posted
 * ShowAdTask and a reload is scheduled for its expiry; otherwise a load is requested immediately.
 * The AdLoadScheduler runs on a single scheduler thread and calls back onAdLoaded or onAdFailed,
 * and each success schedules the next load after the stored config's refresh interval.
 * createAdView turns the cached config into one pager-style view chosen by its display type.
 */
package com.bridefen.android.advertise.wigdet;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.bridefen.android.advertise.AdFiles;
import com.bridefen.android.advertise.AdLoadListener;
import com.bridefen.android.advertise.AdLoadScheduler;
import com.bridefen.android.advertise.AdLoadTask;
import com.bridefen.android.models.AdConfig;
import com.bridefen.android.models.AdItem;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 广告布局显示的控件
 * 
 */
public class AdLayout extends LinearLayout implements AdLoadListener{
    private String adSlot;  //广告位标志
    /**
     * Per-slot directory from AdFiles.createAdDir; readCachedAd forms the cache file path by
     * appending the slot id to this string with no separator added.
     */
    private String cacheDir = null;
    /**
     * Last config read from the cache; loadAd and createAdView both overwrite it with a fresh
     * read, and it is null when the cache is missing, unreadable or expired.
     */
    public AdConfig adData = null;
    private boolean useCache = true;
    private static final int DEFAULT_MODE = 1;
    protected static final String TAG = "AdLayout";
    private String style;
    /**
     * Weak reference to the current AdLoadTask, so holding it here does not keep the task alive;
     * either load callback clears it.
     */
    private WeakReference listenerRef;
    
    /**
     * A pool with one thread, so every load the scheduler queues for this layout runs on that
     * thread, one after another.
     */
    private final ScheduledExecutorService scheduler = Executors
            .newScheduledThreadPool( 1 );
    
    AdLoadScheduler adLoader = new AdLoadScheduler(scheduler);

    public AdLayout(Context context) {
        this(context, null);
    }

    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A tag already present once the parent constructor has run, as from layout XML, starts
        // loading right away; without one, loading waits for setTag.
        if(getTag() !=null ){
			adSlot = getTag().toString();
			cacheDir = AdFiles.createAdDir (context, adSlot );
			Log.d("动态广告", "广告ID"+adSlot);
			loadAd(context);
		}
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // An empty tag string leaves adSlot empty and skips loading; a null tag clears the slot.
        adSlot = tag != null ? tag.toString() : null;
        if (!TextUtils.isEmpty (adSlot)) {
            cacheDir = AdFiles.createAdDir (getContext (), adSlot);
            Log.d ("动态广告","广告ID" + adSlot);
            loadAd (getContext ());
        }
    }

    private void loadAd (final Context context) {
        adData = readCachedAd ();
        if (useCache) {
            if (adData != null) {
                // The cached ad is displayed through the view's message queue rather than inline.
                post (new ShowAdTask (this));
                // The refresh comes when the cached config expires, so the delay is its expiry
                // time minus now: an expiry 60000 ms ahead gives a reload 60 s later. readCachedAd
                // returns only configs whose expiry is still ahead, so this delay is positive when
                // it is computed.
                adLoader.scheduleLoad (context, adSlot, adData.getExpireTime()-System.currentTimeMillis(), this,
                        this);
            } else {
                // 广告过期或者缓存没有替换数据
                requestAd (context);
            }
        } else {
            // 重新请求
            requestAd (context);
        }
    }

    private void requestAd (Context context) {
        // With no slot id there is nothing to ask for, so nothing is scheduled; a delay of 0 asks
        // for the load at once.
        if (!TextUtils.isEmpty (adSlot)) {
            // 请求广告
            adLoader.scheduleLoad (context, adSlot, 0, this, this);
        }
    }

    /** A layout leaves its window for good (its page or screen is gone): its loads end with it. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        adLoader.shutdown();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After the normal pass, each child is measured again with this layout's own specs, so
        // each child is offered the full size given to the layout.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = getChildAt (i);
            view.measure (widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Every visible child is placed at the top-left corner at its measured size, so
                // children overlap instead of lining up one after another.
                child.layout(0, 0, child.getMeasuredWidth(),
                        child.getMeasuredHeight());
            }
        }
    }

    public AdConfig readCachedAd () {
        AdConfig adConfig = null;
        FileInputStream fileInputStream = null;
        try {
            // A missing file raises FileNotFoundException, which is caught below and ends as a
            // null result.
            fileInputStream = new FileInputStream (
                    cacheDir + adSlot );
            ObjectInputStream objectInputStream = new ObjectInputStream ( fileInputStream );
            adConfig = (AdConfig) objectInputStream.readObject ( );
            long dateTime = adConfig.getExpireTime ();
            // A config counts only with a positive expiry time that is still ahead; an expiry of
            // 0, or one already past, yields null.
            if (dateTime > 0 && System.currentTimeMillis() < dateTime) {
                return adConfig;
            } else {
                adConfig = null;
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace ();
        } catch (FileNotFoundException e) {
            e.printStackTrace ();
        } catch (IOException e) {
            e.printStackTrace ();
        } catch (ClassNotFoundException e) {
            e.printStackTrace ();
        } finally {
            // Closing the underlying file stream here runs whether the read succeeded or threw.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close ();
                } catch (IOException e) {
                    e.printStackTrace ();
                }
            }
        }

        return adConfig;
    }

    public View createAdView () {
        // Re-reads the cache instead of reusing adData, so an expired entry yields no view.
        adData = readCachedAd ();
        View view = null;
        if (adData == null) {
            return view;
        }
        List<AdItem> items = adData.getItems ();
        // No config or no items gives null, so callers must handle a null view.
        if (items.size () <= 0) {
            return view;
        }

        List<AdItemView> views = new ArrayList<AdItemView> ();
        for (AdItem adItem : items) {
            AdItemView view2 = new AdItemView (getContext (), adItem, adSlot);
            view2.setStyle (style);
            // -1 is MATCH_PARENT for both width and height, so each item fills its page.
            LayoutParams params = new LinearLayout.LayoutParams(-1,-1);
            view2.setLayoutParams (params);
            // Only item views that built content and carry a non-empty link become clickable.
            if(view2.getChildCount()>0 &&
                    view2.getLink()!=null && !view2.getLink ().equals (""))
            {                    
                view2.setOnClickListener (new AdItemClickListener (this, view2));
            }
            views.add (view2);
        }
        if (views == null || views.size () <= 0) {
            return view;
        }

        AdPagerAdapter adapter = new AdPagerAdapter (getContext ());
        adapter.setViews (views);
        // The display type picks the container. Types 1 and 3 are both LeftAutoAdView, differing
        // only in auto-scroll and page listener; 2 is ThumbnailAutoView, which also receives the
        // whole config and slot id; 4 is TopAutoAdView. Any other value leaves view null.
        switch (adData.getDisplayType ()) {
            case 1:
                LeftAutoAdView leftAutoAdView = new LeftAutoAdView (
                        getContext ());
                view = leftAutoAdView;
                leftAutoAdView.setAutoScrollDelay (adData.getScrollDelay ());
                leftAutoAdView.setAdapter (adapter);
                leftAutoAdView.setAutoScrollEnabled (false);
                leftAutoAdView.setPageListener (new PageChangeListener (this,
                        views));
                break;
            case 2:
                ThumbnailAutoView thumbNailAutoView = new ThumbnailAutoView (
                        getContext ());
                view = thumbNailAutoView;
                thumbNailAutoView.setScrollDelay(adData.getScrollDelay ());
                thumbNailAutoView.setAdConfig(adData);
                thumbNailAutoView.setAdSlot(adSlot);
                thumbNailAutoView.setAdapter (adapter);
                break;
            case 3:
                LeftAutoAdView leftAutoAdView2 = new LeftAutoAdView (
                        getContext ());
                view = leftAutoAdView2;
                leftAutoAdView2.setAutoScrollDelay (adData.getScrollDelay ());
                leftAutoAdView2.setAdapter (adapter);
                leftAutoAdView2.setAutoScrollEnabled (true);
                leftAutoAdView2.setPageListener (new PageSelectListener (this, views));
                break;
            case 4:
                TopAutoAdView topAutoAdView = new TopAutoAdView (getContext ());
                view = topAutoAdView;
                topAutoAdView.setScrollDelay(adData.getScrollDelay ());
                topAutoAdView.setAdapter (adapter);
                topAutoAdView.setPageListener (new PageClickListener(this,views));
                break;

        }
        return view;
    }

    public AdLoadTask getRequest(AdLayout layout) {
        // Returns null when no task was set and when the task has been collected or cleared by a
        // callback; the argument is not used.
        return listenerRef != null ? (AdLoadTask) listenerRef.get() : null;
    }

    public void setRequest(AdLoadTask loadTask) {
        listenerRef = new WeakReference(loadTask);
    }

	@Override
	public void onAdLoaded() {
		Log.d("动态广告", adSlot+"成功");
		if(listenerRef!=null){
			listenerRef.clear();
		}
		// the config the service has just stored (adData is set on the main thread)
		AdConfig loaded = readCachedAd ();
		// Only a readable, unexpired config schedules the next refresh; otherwise no further load
		// is queued from here.
		if (loaded != null) {
			// The next load comes after the config's refresh interval, whereas loadAd waits until
			// expiry.
			adLoader.scheduleLoad (
					getContext(),
					adSlot,
					loaded.getRefreshInterval(),
					this,
					this);
		}
	}
	
	@Override
	public void onAdFailed() {
		// A failure schedules nothing further; loading resumes only when loadAd runs again through
		// a new tag or a new layout.
		if(listenerRef!=null){
			listenerRef.clear();
		}
		Log.d("动态广告", adSlot+"失败");
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

}

package com.bridefen.android.reader.layout;

import android.content.Context;

import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.AdInfo;
import com.bridefen.android.reader.model.AdRecord;
import com.bridefen.android.reader.model.FocusElement;

/**
 * Base for focus destinations. attach adds nothing and returns false; subclasses set context,
 * startTime and endTime.
 */
public class FocusDestBaseLayout extends LayoutItem
{
    protected FocusElement item;
    private HotSpotLayer listener;
    protected Context context;
    protected long startTime;
    protected long endTime;

    public FocusDestBaseLayout(FocusElement focusToElement, HotSpotLayer HotSpotLayer)
    {
        item = focusToElement;
        listener = HotSpotLayer;
    }

    @Override
    public boolean attach(Context context, AbsoluteLayout layout,
            PageLayoutState state, ReaderItemInfo label)
    {
        return false;
    }

    public void notifyCompletion(boolean flag)
    {
        // The completion flag is forwarded only when an HotSpotLayer was supplied.
        if (listener != null)
            listener.onCompletion(flag);
    }
    
    /**
     * Reports only when the context is a Reader, the element has ad info and endTime > 0. Duration
     * is endTime - startTime in milliseconds.
     */
    public void reportFocusStats(){
        reportAdView(context, item.getAdInfo(), startTime, endTime);
    }

    /**
     * Hands the time an ad was in view to the Reader's ad statistics, which decode its id and
     * send it to the ad service when one is bound. Nothing is reported outside a Reader, without
     * ad info or before an end time is set.
     */
    static void reportAdView(Context context, AdInfo adInfo, long startTime, long endTime) {
        if (context instanceof Reader && adInfo != null && endTime > 0) {
            AdRecord record = new AdRecord();
            record.setAdId(adInfo.getName());
            record.setStartTime(startTime);
            record.setDuration(endTime - startTime);
            ((Reader) context).reportAd(record);
        }
    }
}

/*
 * Places an image series on the page. attach checks that the series has a size and at least one
 * entry, then builds an ImageSeriesView at the series' position and adds it to the layout. It
 * registers the view with ViewRecycler as an animated image and records it in the item's view
 * list.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;

import com.bridefen.android.reader.common.series.ImageSeriesView;
import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.model.ImageSeries;

import java.util.ArrayList;

/**
 * An image series (frame animation) on the page: an ImageSeriesView over the series' area that
 * plays by itself or steps by swipe, as the series says.
 */
public class MediaLayer extends LayoutItem {

    private final ImageSeries series;

    public MediaLayer(ImageSeries series) {
        this.series = series;
    }

    @Override
    public boolean attach(Context context, AbsoluteLayout layout, PageLayoutState state,
            ReaderItemInfo info) {
        // A series with no size or no entries adds nothing and returns false.
        if (series.getWidth() < 1 || series.getHeight() < 1 || series.getEntries() == null
                || series.getEntries().isEmpty()) {
            return false;
        }
        android.widget.AbsoluteLayout.LayoutParams lp = createLayoutParams(state, series.getX(),
                series.getY(), series.getWidth(), series.getHeight());
        ImageSeriesView view = new ImageSeriesView(context, lp, state, info, series);
        // The view is its own touch listener, so swipes go to its own handler.
        view.setOnTouchListener(view);
        layout.addView(view, lp);
        // Registered so that ViewRecycler holds it among its animated images.
        ViewRecycler.getInstance().addAnimatedImage(view);
        if (getViews() == null) {
            setViews(new ArrayList());
        }
        getViews().add(view);
        return true;
    }
}

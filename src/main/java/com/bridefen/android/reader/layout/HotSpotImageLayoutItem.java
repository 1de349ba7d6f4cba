/*
 * Attaches one image hot spot to a page layout. The image file is loaded through PageImageLoader,
 * and the path's ending decides whether it becomes an animated GIF view or a plain stretched
 * ImageView. In both cases the view gets a close listener, is added to the layout at the item's
 * rectangle and is recorded in the item's view list for later handling.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.bridefen.android.reader.loader.PageImageLoader;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.ImageView;
import com.bridefen.android.reader.model.FocusElement;

import java.util.ArrayList;

/**
 * <p>LayoutItem that is responsible for displaying images on generated page</p>
 */
public class HotSpotImageLayoutItem extends FocusDestBaseLayout {
   View imageView;

    public HotSpotImageLayoutItem(FocusElement item, HotSpotLayer owner) {
        super(item, owner);
    }

    @Override
    public boolean attach(Context context,
            final AbsoluteLayout layout,
            PageLayoutState parentState,
            ReaderItemInfo itemDetailInfo) {
        // The attach time is recorded as startTime before anything is loaded.
        this.startTime=System.currentTimeMillis();
        this.context = context;
        // The item's position and size become absolute layout params, which are used for loading
        // and for placing the view.
        android.widget.AbsoluteLayout.LayoutParams lp = createLayoutParams(parentState,
                item.getX(), item.getY(), item.getWidth(), item.getHeight());
        PageImageLoader loader = new PageImageLoader();
        // The bitmap is loaded for every path, but only the non-GIF branch uses it.
        Bitmap bitmap = loader.loadBitmap(parentState,context, item.getPath(),itemDetailInfo,lp);
        // The check is case-sensitive, so a path ending in "GIF" goes to the bitmap branch.
        if (item.getPath().endsWith("gif"))
        {

            imageView = loader.loadGif(parentState,context, item.getPath(),itemDetailInfo,lp);

            imageView.setOnClickListener(new GifCloseListener(HotSpotImageLayoutItem.this, layout));


            layout.addView(imageView, lp);

            if (getViews() == null) {
                setViews(new ArrayList<View>());
            }
            getViews().add(imageView);
            // Only GIF views are registered with ViewRecycler's GIF list.
            com.bridefen.android.reader.loader.ViewRecycler.getInstance().addGifView(imageView);
        }else
        {
            // A failed bitmap load returns false and adds nothing to the layout.
            if (bitmap == null) {
                return false;
            }
            // A recycled image view is reused when one is available; otherwise a new one is
            // created.
            imageView = com.bridefen.android.reader.loader.ViewRecycler.obtainImageView();
            if (imageView == null) {
                imageView = new ImageView(context);
            }
            ((ImageView) imageView).setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            ((ImageView) imageView).setImageBitmap(bitmap);
            imageView.setOnClickListener(new CloseListener(HotSpotImageLayoutItem.this, layout));

            layout.addView(imageView, lp);

            if (getViews() == null) {
                setViews(new ArrayList<View>());
            }
            getViews().add(imageView);
        }

        // true means a view was added to the layout and recorded in the view list.
        return true;
    }

}

/*
 * Handles one tab of a PageFlipper. attach loads the tab's selected and deselected bitmaps and
 * adds a tab image that passes this tab's index to the flipper when tapped. If the tab is the
 * flipper's target, attach builds its content at once. build first calls hide, which clears every
 * child item from the layout, then attaches text, image-slot and video items and, inside a Reader,
 * prepares the tab's audio players. The children list is the only record of what build added, and
 * hide relies on it to remove exactly those views.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.bridefen.android.reader.loader.PageImageLoader;
import com.bridefen.android.reader.loader.ResourceLoader;
import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.FileCallback;
import com.bridefen.android.reader.mainfile.ImageView;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.ElementGroupPage;
import com.bridefen.android.reader.model.ImageElement;
import com.bridefen.android.reader.model.AudioElement;
import com.bridefen.android.reader.model.VideoElement;
import com.bridefen.android.reader.model.TextElement;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of a tab group (PageFlipper): its tab image, which shows the selected or deselected
 * picture and asks the flipper for this tab when tapped, and the tab's elements, shown only while
 * the tab is the flipper's current one.
 */
public class PageItemView extends LayoutItem {

    private final ElementGroupPage page;

    private final PageFlipper flipper;

    /**
     * Set in attach; build sets its image with no null check, so attach must run before show.
     */
    private ImageView tab;

    /**
     * Stays null when the page names no selected image, and setImageBitmap(null) then leaves the
     * tab blank while selected; deselectedBitmap works the same way.
     */
    private Bitmap selectedBitmap;

    private Bitmap deselectedBitmap;

    /**
     * Items built for the shown tab: build fills the list and hide empties it.
     */
    private final List<LayoutItem> children = new ArrayList<LayoutItem>();

    public PageItemView(ElementGroupPage page, PageFlipper flipper) {
        this.page = page;
        this.flipper = flipper;
    }

    /** Puts the tab on the page, with the tab's elements when it is the one shown. */
    @Override
    public boolean attach(Context context, AbsoluteLayout layout, PageLayoutState state,
            ReaderItemInfo info) {
        android.widget.AbsoluteLayout.LayoutParams lp = createLayoutParams(state, page.getX(),
                page.getY(), page.getWidth(), page.getHeight());
        PageImageLoader loader = new PageImageLoader();
        // A null or empty image name skips loading and leaves that bitmap null.
        if (page.getSelectedImage() != null && page.getSelectedImage().length() > 0) {
            selectedBitmap = loader.loadBitmap(state, context, page.getSelectedImage(), info, lp);
        }
        if (page.getDeselectedImage() != null && page.getDeselectedImage().length() > 0) {
            deselectedBitmap = loader.loadBitmap(state, context, page.getDeselectedImage(), info, lp);
        }
        tab = new ImageView(context);
        tab.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        tab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The tab only passes its index to the flipper and changes nothing itself.
                flipper.showPage(page.getIndex());
            }
        });
        layout.addView(tab, lp);
        // attach compares with getTargetIndex while show compares with getCurrentIndex, so the
        // first placement follows the target tab.
        if (page.getIndex() == flipper.getTargetIndex()) {
            build(context, layout, state, info);
        } else {
            // A tab that is not shown gets only its deselected picture and no children.
            tab.setImageBitmap(deselectedBitmap);
        }
        return true;
    }

    /** Shows the tab's elements if it is the flipper's current tab. */
    public void show(Context context, AbsoluteLayout layout, PageLayoutState state,
            ReaderItemInfo info) {
        if (page.getIndex() == flipper.getCurrentIndex()) {
            build(context, layout, state, info);
        }
    }

    /** Takes the tab's elements off the page and shows the tab deselected. */
    public void hide(Context context, AbsoluteLayout layout, PageLayoutState state,
            ReaderItemInfo info) {
        for (LayoutItem child : children) {
            child.clearViews(layout);
        }
        children.clear();
        if (tab != null) {
            tab.setImageBitmap(deselectedBitmap);
        }
    }

    private void build(Context context, AbsoluteLayout layout, PageLayoutState state,
            ReaderItemInfo info) {
        // hide runs first, so calling build again, e.g. through show on a tab already built, does
        // not stack a second copy of the elements.
        hide(context, layout, state, info);
        tab.setImageBitmap(selectedBitmap);
        for (TextElement text : page.getTextElements()) {
            TextLayoutItem item = new TextLayoutItem(text);
            // attach's result is not checked: an item that added nothing is still stored, and its
            // clearViews runs on hide.
            item.attach(context, layout, state, info);
            children.add(item);
        }
        for (ImageElement slot : page.getSlots()) {
            PageElementLayout item = new PageElementLayout(slot);
            item.attach(context, layout, state, info);
            children.add(item);
        }
        for (VideoElement video : page.getVideoElements()) {
            VideoLayoutItem item = new VideoLayoutItem(video);
            item.attach(context, layout, state, info);
            children.add(item);
        }
        // Tab audio plays only inside the reader, like a group page's.
        if (context instanceof Reader) {
            for (AudioElement audio : page.getAudios()) {
                // Audio players do not go into children, so hide leaves them; they are handed to
                // ViewRecycler instead.
                FileCallback player = new FileCallback(context);
                // An ad info, when present, becomes the player's play record.
                if (audio.getAdInfo() != null) {
                    player.setPlayRecord(audio.getAdInfo());
                }
                new ResourceLoader().prepareResource(context, state, audio.getSource(), player,
                        audio.getSourceOption());
                ViewRecycler.getInstance().addPlayer(player);
            }
        }
    }
}

/*
 * Turns a focus element into a transparent tap area on the page and picks, from the element's
 * type, the click listener that runs when the area is tapped. attach places the area and records
 * the view in the item's view list. When the hot spot is nested, attach scales the element's box
 * by the page zoom alone; otherwise it uses createLayoutParams. The listeners share this object's
 * popupShowing and opened flags with the popups they open, and those flags stop a second open
 * while one is showing. MenuDialog.dismiss, for one, clears both flags through
 * onCompletion(false). A missing or unknown type falls back to asking the Reader to switch to the
 * destination node.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.ImageView;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.FocusElement;

import java.util.ArrayList;

/**
 * A hot spot (focus element): a transparent tap area over the page whose tap opens what the
 * element's type names, with the element's destination as the page, link, file or catalog id.
 * Without a known type the destination is a page label to jump to.
 */
public class HotSpotLayer extends LayoutItem {

    /** Focus types and what a tap on them opens. */
    static final String TYPE_LINK = "link";          // web page popup
    static final String TYPE_WEB = "web";            // web view over the hot spot
    static final String TYPE_IMAGE = "image";        // image laid over the hot spot
    static final String TYPE_ZOOM = "zoom";          // zoomable image popup
    static final String TYPE_TEXT = "text";          // text popup
    static final String TYPE_MENU = "menu";          // web page menu popup
    static final String TYPE_VIDEO = "video";        // video played over the hot spot
    static final String TYPE_FULL_VIDEO = "fullvideo"; // full-screen video
    static final String TYPE_AUDIO = "audio";        // audio clip, a second tap stops it
    static final String TYPE_CATALOG = "catalog";    // jump to a catalog entry by id

    /** The element whose destination a popup shows. */
    FocusElement pageHost;

    /** The element whose ad and stats ids are reported. */
    FocusElement element;

    /** True while a popup of this hot spot is open, so a second tap opens no second one. */
    boolean popupShowing;

    /** True while the inline video of this hot spot is open. */
    boolean opened;

    /**
     * Set through setNested before attach; it decides which of the two layout-params paths attach
     * takes.
     */
    private boolean nested;

    /**
     * pageHost and element start as the same object; popups read the first and stats read the
     * second.
     */
    public HotSpotLayer(FocusElement element) {
        this.pageHost = element;
        this.element = element;
    }

    /**
     * Inside an image element the hot spot is placed relative to that image, so the page's
     * margins are not added.
     */
    public void setNested(boolean nested) {
        this.nested = nested;
    }

    @Override
    public boolean attach(Context context, AbsoluteLayout layout, PageLayoutState state,
            ReaderItemInfo info) {
        // A zero or negative size puts nothing on the page, and returning false tells the caller
        // no view was added, so the view list stays untouched.
        if (element.getWidth() < 1 || element.getHeight() < 1) {
            return false;
        }
        android.widget.AbsoluteLayout.LayoutParams lp;
        // Each coordinate is the element's value times the zoom, truncated by the int cast, with
        // no page offsets added; e.g. x 45 at zoom 1.5 gives 67.
        if (nested) {
            lp = new android.widget.AbsoluteLayout.LayoutParams(
                    (int) (element.getWidth() * state.getZoom()),
                    (int) (element.getHeight() * state.getZoom()),
                    (int) (element.getX() * state.getZoom()),
                    (int) (element.getY() * state.getZoom()));
        } else {
            lp = createLayoutParams(state, element.getX(), element.getY(), element.getWidth(),
                    element.getHeight());
        }
        ImageView spot = new ImageView(context);
        spot.setBackgroundColor(Color.TRANSPARENT);
        // The listener is chosen once, here, from the type as it is at attach time; a later change
        // to the element's type does not swap it.
        spot.setOnClickListener(createListener(context, layout, state, info));
        layout.addView(spot, lp);
        // The view list is made on first use, and later attaches append to it.
        if (getViews() == null) {
            setViews(new ArrayList<View>());
        }
        getViews().add(spot);
        return true;
    }

    private View.OnClickListener createListener(final Context context, AbsoluteLayout layout,
            PageLayoutState state, ReaderItemInfo info) {
        // The type is compared in lowercase, so "Link" and "LINK" both match TYPE_LINK. A null
        // type becomes the empty string and falls through to the page jump.
        String type = element.getType() == null ? "" : element.getType().toLowerCase();
        // Read once and captured by the fallback listener below.
        final String destination = element.getPath();
        if (type.equals(TYPE_LINK)) {
            return new LinkClickListener(this, destination, context);
        } else if (type.equals(TYPE_WEB)) {
            return new WebPopupClickListener(this, context, layout, state, info);
        } else if (type.equals(TYPE_IMAGE)) {
            return new ImagePopupClickListener(this, context, layout, state, info);
        } else if (type.equals(TYPE_ZOOM)) {
            return new ZoomImageClickListener(this, context, layout, state);
        } else if (type.equals(TYPE_TEXT)) {
            return new TextPopupClickListener(this, context, layout, state);
        } else if (type.equals(TYPE_MENU)) {
            return new MenuDialogClickListener(this, context, layout, state, info);
        } else if (type.equals(TYPE_VIDEO)) {
            return new InlineVideoClickListener(this, context, layout, state, info);
        } else if (type.equals(TYPE_FULL_VIDEO)) {
            return new FullVideoClickListener(this, context, destination, state);
        } else if (type.equals(TYPE_AUDIO)) {
            return new MediaItemClickListener(this, context, destination, state);
        } else if (type.equals(TYPE_CATALOG)) {
            return new ItemSelectListener(this, state, destination, context);
        }
        // Reached for an empty or unmatched type.
        return new View.OnClickListener() {
            public void onClick(View v) {
                // Outside a Reader, or with no path, a tap does nothing.
                if (context instanceof Reader && destination != null) {
                    ((Reader) context).switchToNode(destination);
                }
            }
        };
    }

    public void setPopupShowing(boolean popupShowing) {
        this.popupShowing = popupShowing;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    /** A popup or the inline video of this hot spot has closed (flag false) or opened. */
    public void onCompletion(boolean flag) {
        // Both flags always take the same value, so closing a popup also clears opened, and
        // closing the video also clears popupShowing.
        this.popupShowing = flag;
        this.opened = flag;
    }

    /** Opens a partner application's "pkg:" link, as the category bar does. */
    public void openPackage(String link, Context context) {
        // A new CategoryPanel is made for every call, so nothing carries over between calls.
        new CategoryPanel().openPackage(link, context);
    }
}

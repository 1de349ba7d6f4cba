/*
 * Builds one reader page element: an image filling the element group's first slot, with a
 * transparent absolute layout on top that holds one text or image view per text element. Each text
 * element is paired by position with a page entry. The entry's anchor names a channel, and its
 * type picks title, author, date, summary or image. If the matching news item is already loaded,
 * it fills the view right away. Every entry's views are also registered in PaperViewCache's
 * pending map under anchor and item index, so refreshViews can fill them once that channel's
 * contents arrive. All sizes and positions are scaled by the page zoom.
 */
package com.bridefen.android.vcpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridefen.android.models.Channel;
import com.bridefen.android.models.ChannelList;
import com.bridefen.android.models.NewsContent;
import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.pad.test.ViewIds;
import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.layout.ReaderItemInfo;
import com.bridefen.android.reader.loader.PageImageLoader;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.AppConfig;
import com.bridefen.android.reader.mainfile.ImageView;
import com.bridefen.android.reader.model.ElementGroup;
import com.bridefen.android.reader.model.ElementGroupPage;
import com.bridefen.android.reader.model.ImageElement;
import com.bridefen.android.reader.model.TextElement;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PaperElementView extends FrameLayout {
  String caption;
  /**
   * The background image view; it is sized to the first slot and carries the page-entry click
   * listener.
   */
  private ImageView imageView;


  /**
   * Needs the group's first page to hold an ImageElement as its first slot. Entry k of pageEntries
   * is read for text element k, so the list needs at least one entry and one per text element.
   * pageIndex is 1-based: page 3 reads content item 2.
   */
  public PaperElementView(Context context,
                          ElementGroup adGroup,
                          PageLayoutState pageLayoutState,
                          int pageIndex, List pageEntries,
                          ReaderItemInfo itemInfo) {
    super(context);

    ImageElement adSlot = ((ImageElement) ((ElementGroupPage) adGroup.getPages().get(0)).getSlots().get(0));
    PageEntry firstPageEntry = (PageEntry) pageEntries.get(0);

    this.imageView = new ImageView(context);
    this.imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
    // A null bitmap leaves the image view empty, but it is still added and sized.
    Bitmap bitmap = loadBitmap(context, pageLayoutState, adSlot, itemInfo);
    if (bitmap != null) {
      this.imageView.setImageBitmap(bitmap);
    }
    AbsoluteLayout absoluteLayout;
    if (context instanceof PaperReader) {
      PaperReader paperReader = (PaperReader) context;
      // Clicks are wired only when the host is a PaperReader; the listener gets the first page
      // entry and the 1-based pageIndex.
      this.imageView.setOnClickListener(new PageEntryClickListener(this, pageLayoutState, firstPageEntry, paperReader, pageIndex));
    }
    // Pixel size is slot size times zoom, truncated toward zero; e.g. a 200x100 slot at zoom 1.5
    // gives 300x150.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) ((float) adSlot.getWidth() * pageLayoutState.getZoom()),
        (int) ((float) adSlot.getHeight() * pageLayoutState.getZoom()));
    addView(this.imageView, layoutParams);

    // Added to the frame after the image, so it draws over it.
    absoluteLayout = new AbsoluteLayout(context);

    int layoutX = adGroup.getOffsetX();
    int layoutY = adGroup.getOffsetY();

    for (int k = 0; k < ((ElementGroupPage) adGroup.getPages().get(0)).getTextElements().size(); k++) {
      TextElement element = (TextElement) ((ElementGroupPage) adGroup.getPages().get(0)).getTextElements().get(k);
      // Positions are relative to the group's offset: an element at x 150 in a group at offset 100
      // with zoom 1.5 lands at x 75.
      int x = (int) ((float) (element.getX() - layoutX) * pageLayoutState.getZoom());
      int y = (int) ((float) (element.getY() - layoutY) * pageLayoutState.getZoom());
      int width = (int) ((float) element.getWidth() * pageLayoutState.getZoom());
      int height = (int) ((float) element.getHeight() * pageLayoutState.getZoom());
      android.widget.AbsoluteLayout.LayoutParams params = new android.widget.AbsoluteLayout.LayoutParams(width, height, x, y);

      View view = null;

      PageEntry pageEntry = (PageEntry) pageEntries.get(k);

      // Matches the anchor to a channel name ignoring case. The loop has no break, so a later
      // matching channel with enough items replaces an earlier one's content. Content stays null
      // when nothing matches, the channel has no items, or pageIndex exceeds the item count.
      ChannelList channelGroup = pageLayoutState.getBookInfo();
      NewsContent content = null;
      if (channelGroup != null && channelGroup.getCount() > 0) {
        for (Iterator i = channelGroup.getChannels().iterator(); i.hasNext(); ) {
          Channel channel = (Channel) i.next();
          if (channel.getName().equalsIgnoreCase(pageEntry.getAnchor())) {
            if (channel.getContents() != null && channel.getContents().count > 0 && pageIndex <= channel.getContents().getItems().size()) {
              // pageIndex is 1-based, hence the -1.
              content = (NewsContent) channel.getContents().getItems().get(pageIndex - 1);
            }
          }
        }
      }

      // register the views of this entry so they can be refreshed once the channel is loaded
      PageViews pageViews;

      PaperViewCache.getPendingViews();

      // Maps anchor to a map from 0-based item index to PageViews, creating any missing level. An
      // existing PageViews is reused, so several elements of one item share it. The key pageIndex
      // - 1 is the index refreshViews later uses into the channel's items.
      if (!PaperViewCache.getPendingViews().containsKey(pageEntry.getAnchor())) {
        Map pageMap = new HashMap();
        pageViews = new PageViews();
        pageMap.put(pageIndex - 1, pageViews);
        PaperViewCache.getPendingViews().put(pageEntry.getAnchor(), pageMap);
      } else {
        Map pageMap = (Map) PaperViewCache.getPendingViews().get(pageEntry.getAnchor());
        if (pageMap.containsKey(pageIndex - 1)) {
          pageViews = (PageViews) pageMap.get(pageIndex - 1);
        } else {
          pageViews = new PageViews();
          pageMap.put(pageIndex - 1, pageViews);
        }
      }

      // An entry without a type adds no view for this element. Later elements are still processed
      // and absoluteLayout is still added to this frame.
      if (TextUtils.isEmpty(pageEntry.getType())) {
        continue;
      }

      if (pageEntry.getType().equalsIgnoreCase(context.getString(StringKeys.TITLE))) {
        view = new TextView(context);

        // Gives how many whole characters fit the box. A result of 0, meaning the box is smaller
        // than one character at that size, is retried at font size 12.
        int maxChars = PaperViewCache.measureMaxChars(element.getFontSize(), element.getHeight(), element.getWidth());
        if (maxChars == 0)
          maxChars = PaperViewCache.measureMaxChars(12.00F, element.getHeight(), element.getWidth());
        if (content == null) {
          ((TextView) view).setText("");
        } else {
          // Long text is cut to maxChars - 6 characters plus "...", e.g. capacity 40 and a
          // 100-character title show 34 characters and "...".
          if (content.getTitle().length() > maxChars) {
            ((TextView) view).setText(content.getTitle().substring(0, Math.max(0, maxChars - 6)) + "...");
          } else {
            ((TextView) view).setText(content.getTitle());
          }
        }

        ((TextView) view).setTag(ViewIds.TAG_FONT_SIZE, maxChars);
        applyStyle(view, element, pageLayoutState);

        // The tag set above holds the character capacity, not a font size; refreshViews reads it
        // to cut titles that arrive later.
        pageViews.setTitleView(((TextView) view));
      } else if (pageEntry.getType().equalsIgnoreCase(context.getString(StringKeys.AUTHOR))) {
        view = new TextView(context);
        if (content == null) {
          ((TextView) view).setText("");
        } else {
          ((TextView) view).setText((content.getAuthor()));
        }

        // Author text is never cut and carries no capacity tag.
        pageViews.setAuthorView(((TextView) view));
        applyStyle(view, element, pageLayoutState);
      } else if (pageEntry.getType().equalsIgnoreCase(context.getString(StringKeys.DATE))) {
        view = new TextView(context);
        // A start of "-1" shows today's date as yyyy-MM-dd whatever the content. The view is still
        // registered, so a later refreshViews overwrites it with the content's date.
        if (!TextUtils.isEmpty(pageEntry.getStart()) && pageEntry.getStart().equalsIgnoreCase("-1")) {
          SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
          ((TextView) view).setText(dateFormat.format(new java.util.Date()));
        } else if (content == null) {
          ((TextView) view).setText("");
        } else {
          SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
          ((TextView) view).setText(dateFormat.format(content.getDate()));
        }

        pageViews.setDateView(((TextView) view));
        applyStyle(view, element, pageLayoutState);
      } else if (pageEntry.getType().equalsIgnoreCase(context.getString(StringKeys.SUMMARY))) {
        view = new TextView(context);

        // No retry at size 12 here: with a capacity of 0, any non-empty body shows as just "...".
        int maxChars = PaperViewCache.measureMaxChars(element.getFontSize(), element.getHeight(), element.getWidth());
        if (content == null) {
          ((TextView) view).setText("");
        } else {
          if (content.getBody().length() > maxChars) {
            ((TextView) view).setText(content.getBody().substring(0, Math.max(0, maxChars - 6)) + "...");
          } else {
            ((TextView) view).setText(content.getBody());
          }
        }

        ((TextView) view).setTag(ViewIds.TAG_FONT_SIZE, maxChars);

        // The summary is registered as the count view; refreshViews fills it from the body using
        // the capacity tag.
        pageViews.setCountView(((TextView) view));
        applyStyle(view, element, pageLayoutState);
      } else if (pageEntry.getType().equalsIgnoreCase(context.getString(StringKeys.IMAGE))) {
        ImageView imgView = new ImageView(context);

        // Works on a copy so setImagePath does not change the shared page element.
        TextElement te = new TextElement();
        te.copyFrom(element);

        if (content == null || content.getImageUrl() == null) {
          te.setImagePath("");
        } else {
          te.setImagePath(content.getImageUrl());

          // The ListImageItem is handed imgView and the copied element; the object itself is not
          // kept here.
          new ListImageItem(context, te, content.getId(),
              pageLayoutState, itemInfo, imgView);
        }

        // Registered even without content, so refreshViews can queue it for loading once an image
        // URL is known.
        pageViews.setImageView(imgView);
        view = imgView;

      }

      // view stays null only for a type that matches none of the branches above.
      if (view != null)
        absoluteLayout.addView(view, params);
    }

    this.addView(absoluteLayout);
  }


  /**
   * Styles a TextView from the element's text color, font size and background; the view is cast,
   * so it must be a TextView.
   */
  private View applyStyle(View view, TextElement element, PageLayoutState pageLayoutState) {
    element.getTextColor();
    // Drops the first two characters and reads the rest as hex, with alpha forced opaque; e.g. a
    // remainder of 336699 gives red 0x33, green 0x66, blue 0x99.
    int textColor = Integer.parseInt(element.getTextColor().substring(2), 16);
    ((TextView) view).setTextColor(Color.argb(255, 0xFF & textColor >> 16, 0xFF & textColor >> 8, textColor & 0xFF));
    // Unit 0 is pixels, so the size is font size times zoom. A font size of 0 or less falls back
    // to AppConfig.defaultSpacing times zoom.
    if (element.getFontSize() > 0) {
      ((TextView) view).setTextSize(0, pageLayoutState.getZoom() * element.getFontSize());
    } else {
      ((TextView) view).setTextSize(0, pageLayoutState.getZoom() * AppConfig.defaultSpacing);
    }

    // An empty value or exactly #00000000 means fully transparent; any other value is parsed like
    // the text color and shown opaque.
    if (!element.getBackgroundColor().equals("")) {
      if (element.getBackgroundColor().equals("#00000000")) {
        view.setBackgroundColor(Color.argb(0, 0, 0, 0));
      } else {
        int backgroundColor = Integer.parseInt(element.getBackgroundColor().substring(2), 16);
        view.setBackgroundColor(Color.argb(255, 0xFF & backgroundColor >> 16, 0xFF & backgroundColor >> 8, backgroundColor & 0xFF));
      }
    } else {
      view.setBackgroundColor(Color.argb(0, 0, 0, 0));
    }

    return view;
  }


  /**
   * Loads the slot's image path through a new PageImageLoader, passing null as the last argument;
   * the result may be null.
   */
  public Bitmap loadBitmap(Context context, PageLayoutState pageLayoutState, ImageElement adSlot, ReaderItemInfo itemInfo) {
    return (new PageImageLoader()).loadBitmap(pageLayoutState, context, adSlot.getImagePath(), itemInfo, null);
  }
}

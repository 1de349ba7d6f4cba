/*
 * Holds static state shared by the paper views. One part is a map from channel name to a map of
 * 0-based item index to PageViews, filled while pages are laid out; the other is a list of image
 * views waiting for pictures. refreshViews takes a loaded channel, writes its items into the
 * registered views, and queues image views that now have a URL. reloadImages then loads each
 * queued view. measureMaxChars gives the character capacity both layouts store on text views to
 * cut long text. Both collections are created on first use.
 */
package com.bridefen.android.vcpaper;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;

import com.bridefen.android.models.Channel;
import com.bridefen.android.models.NewsContent;
import com.bridefen.android.pad.test.ViewIds;
import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.layout.ReaderItemInfo;
import com.bridefen.android.reader.mainfile.ImageView;
import com.bridefen.android.reader.model.ImageElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PaperViewCache {

  /**
   * Image views queued by refreshViews; this class only ever adds to it.
   */
  private static List imageViews;

  private static Map pendingViews;

  public static Map getPendingViews() {
    if (pendingViews == null)
      pendingViews = new HashMap();
    return pendingViews;
  }

  private static final String tempTag = "PaperTemp";


  /**
   * An instance method that works only on the static map; channels without registered views are
   * ignored. Items whose index is past the channel's list, or that are null, are skipped.
   */
  public void refreshViews(Channel channel) {
    Log.v("paper", channel.getName());
    if (this.getPendingViews().containsKey(channel.getName())) {

      Map pageMap = (Map) this.getPendingViews().get(channel.getName());
      Set entrySet_ = pageMap.keySet();
      for (Iterator entries = entrySet_.iterator(); entries.hasNext(); ) {
        Integer entry = (Integer) entries.next();

        if (channel.getContents() == null || channel.getContents().count <= 0 || entry >= channel.getContents().getItems().size()) //here, entry are equal to index
          continue;

        NewsContent currentContent = (NewsContent) channel.getContents().getItems().get(entry);

        if (currentContent == null)
          continue;

        PageViews pageViews = (PageViews) pageMap.get(entry.intValue());

        if (pageViews.getCountView() != null) {
          // The count view must carry the capacity tag; text longer than the capacity is cut to
          // capacity - 6 characters plus "...".
          Integer tempTagInter = (Integer) pageViews.getCountView().getTag(ViewIds.TAG_FONT_SIZE);
          if (currentContent.getBody().length() > tempTagInter.intValue()) {
            pageViews.getCountView().setText(currentContent.getBody().substring(0, Math.max(0, tempTagInter.intValue() - 6)) + "...");
          } else {
            pageViews.getCountView().setText(currentContent.getBody());
          }
        }

        if (pageViews.getDateView() != null) {
          SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
          pageViews.getDateView().setText(dateFormat.format(currentContent.getDate()));
        }

        if (pageViews.getTitleView() != null) {
          Integer tempTagInter = (Integer) pageViews.getTitleView().getTag(ViewIds.TAG_FONT_SIZE);
          // A title capacity of 0, as set by PaperTextLayout, shows the title whole.
          if (tempTagInter.intValue() > 0 && currentContent.getTitle().length() > tempTagInter.intValue()) {
            pageViews.getTitleView().setText(currentContent.getTitle().substring(0, Math.max(0, tempTagInter.intValue() - 6)) + "...");
          } else {
            pageViews.getTitleView().setText(currentContent.getTitle());
          }
        }

        if (pageViews.getAuthorView() != null) {
          pageViews.getAuthorView().setText(currentContent.getAuthor());
        }

        // Stores the news id and URL as tags for reloadImages; with a null URL the view is not
        // queued.
        if (pageViews.getImageView() != null && currentContent.getImageUrl() != null) {
          pageViews.getImageView().setTag(ViewIds.TAG_CONTENT_ID, currentContent.getId());
          pageViews.getImageView().setTag(ViewIds.TAG_IMAGE_URL, currentContent.getImageUrl() + "");
          addImageView(pageViews.getImageView());
        }
      }
    }
  }


  /**
   * Does nothing until a view has been queued. Each view needs both tags; a fresh
   * PaperImgLayoutItem is pointed at the existing view and loaded with a null layout.
   */
  public static void reloadImages(Context context, PageLayoutState pageLayoutState, ReaderItemInfo itemInfo) {
    if (imageViews == null)
      return;

    for (Iterator iterator = imageViews.iterator(); iterator.hasNext(); ) {
      ImageView imgView = (ImageView) iterator.next();
      Integer newsId = (Integer) imgView.getTag(ViewIds.TAG_CONTENT_ID);
      String path = (String) imgView.getTag(ViewIds.TAG_IMAGE_URL);

      ImageElement adSlot = new ImageElement();
      adSlot.setImagePath(path);
      ChapterInfo chapterInfo = new ChapterInfo();
      chapterInfo.setNewsId(newsId.intValue());
      adSlot.setChapterInfo(chapterInfo);


      PaperImgLayoutItem paperImgLayoutItem = new PaperImgLayoutItem(
          adSlot);

      paperImgLayoutItem.setImageView(imgView);
      paperImgLayoutItem.load(context, null, pageLayoutState,
          itemInfo);
    }
  }

  public static List getImageViews() {
    if (imageViews == null)
      imageViews = new ArrayList();
    return imageViews;
  }

  public static void addImageView(ImageView imgView) {
    if (imageViews == null)
      imageViews = new ArrayList();
    imageViews.add(imgView);
  }

  /**
   * Columns are the box width over the width of one CJK character. Rows are the height over the
   * line height, which is descent minus top, rounded up, plus 2 pixels. E.g. a 12-pixel character
   * and a 16-pixel line in a 100x50 box give 8 columns by 3 rows, so 24. A box smaller than one
   * character or one line gives 0.
   */
  public static int measureMaxChars(float fontSize, int height, int width) {
    Paint pFont = new Paint();
    pFont.setTextSize(fontSize);
    float textWidth = pFont.measureText("你");//每个汉字宽

    Paint pFontHeight = new Paint();
    pFontHeight.setTextSize(fontSize);

    Paint.FontMetrics fm = pFontHeight.getFontMetrics();

    float fontHeight = (float) (Math.ceil(fm.descent - fm.top) + 2);

    int maxRow = (int) Math.floor(height / fontHeight);
    int maxColumn = (int) Math.floor(width / textWidth);

    return maxColumn * maxRow;
  }
}

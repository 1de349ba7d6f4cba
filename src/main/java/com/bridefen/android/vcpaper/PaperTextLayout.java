/*
 * Lays out one text element of a paper page whose content is a small markup of tags and
 * references. parseText turns that markup into a ChapterInfo holding a column title, tags and
 * references. attach then finds the channel named by the title, picks its news item from the first
 * reference, and draws the piece named by the current tag through TextLayoutItem or
 * PaperImgLayoutItem. Pieces showing news data are registered in PaperViewCache's pending map so
 * refreshViews can fill them later. Clickable pieces get a transparent overlay that forwards
 * touches to the PaperReader. attach needs parsedText from an earlier parseText call.
 */
package com.bridefen.android.vcpaper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bridefen.android.models.Channel;
import com.bridefen.android.models.ChannelList;
import com.bridefen.android.models.NewsContent;
import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.pad.test.ViewIds;
import com.bridefen.android.reader.layout.LayoutItem;
import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.layout.ReaderItemInfo;
import com.bridefen.android.reader.layout.TextLayoutItem;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.model.ImageElement;
import com.bridefen.android.reader.model.VideoElement;
import com.bridefen.android.reader.model.TextElement;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PaperTextLayout extends LayoutItem
    implements View.OnTouchListener {
  /**
   * Result of the last parseText call; attach reads its title, tags and references.
   */
  ChapterInfo parsedText;
  private Context context;
  private int pageIndex;
  /**
   * Set to SOURCE_SINA or SOURCE_QQ by the microblog form of parseText; stays 0 otherwise.
   */
  private int sourceType;
  public static final int SOURCE_SINA = 1;
  public static final int SOURCE_QQ = 2;
  private ChannelList channelGroup;
  TextElement element;
  /**
   * Which tag attach draws; it only grows, when an image fails to load and attach retries with the
   * next tag.
   */
  private int itemIndex = 0;
  /**
   * Holds the first reference when it is not a number; only the comments branch reads it.
   */
  private String temp;
  String tagText;
  public static final String paperName = "TextLayoutPaper";

  public PaperTextLayout(TextElement element) {
    this.element = element;
  }


  /**
   * Returns null and leaves parsedText alone when the element is narrower or shorter than 1; a
   * non-"char" element yields an empty ChapterInfo. Tokens come from splitting on ">", and every
   * tag drops the token's first character.
   */
  public ChapterInfo parseText() {
    if (element.getWidth() < 1 || element.getHeight() < 1)
      return null;
    this.parsedText = new ChapterInfo();
    if (element.getType().equals("char")) {
      String text = element.getContent().trim();
      // Column form: the first token names the column after "#", and later tokens give
      // tag#reference pairs. Tokens without "#" are skipped. E.g. "<栏目#Sports><title#2>" yields
      // title Sports, tag title and reference 2.
      if (text.startsWith("<栏目"))
      {
        String tempToken[] = text.split(">");
        //get the column name
        int index = tempToken[0].indexOf("#");
        if (index != -1)
          parsedText.setTitle(tempToken[0].substring(index + 1, tempToken[0].length()));

        for (int i = 1; i < tempToken.length; i++) {
          index = tempToken[i].indexOf("#");
          if (index != -1) {
            parsedText.addTag(tempToken[i].substring(1, index));
            parsedText.addReference(tempToken[i].substring(index + 1, tempToken[i].length()));
          }
        }
      } else if (text.startsWith("<微博")) {
        if (text.contains("sina")) {
          parsedText.addTag("微博");
          this.sourceType = SOURCE_SINA;
        } else if (text.contains("qq")) {
          parsedText.addTag("微博");
          this.sourceType = SOURCE_QQ;
        }
      } else {
        // Plain form sets no title, and a token without "#" still becomes a tag, so tags and
        // references can differ in length. E.g. "<date#1><author>" gives tags date and author but
        // only one reference.
        String tempToken[] = text.split(">");
        for (int i = 0; i < tempToken.length; i++) {
          int index = tempToken[i].indexOf("#");
          if (index != -1) {  //<date#1>
            parsedText.addTag(tempToken[i].substring(1, index));
            parsedText.addReference(tempToken[i].substring(index + 1, tempToken[i].length()));
          } else { //only has tag, no link
            parsedText.addTag(tempToken[i].substring(1, tempToken[i].length()));
          }
        }
      }
    }
    return this.parsedText;
  }

  @Override
  public boolean attach(Context context, AbsoluteLayout absoluteLayout, PageLayoutState pageLayoutState, ReaderItemInfo readerItem) {
    PageViews pageViews = null;

    this.context = context;
    channelGroup = pageLayoutState.getBookInfo();
    NewsContent currentNews = null;
    if (channelGroup != null && channelGroup.getCount() > 0) {
      // only the first channel with a matching name is used
      for (Iterator i = channelGroup.getChannels().iterator(); i.hasNext(); ) {
        Channel channel = (Channel) i.next();
        // Channel names are matched to the parsed title ignoring case.
        if (channel.getName().equalsIgnoreCase(this.parsedText.getTitle())) {
          if (this.parsedText.getReferences().size() > 0) {
            try {
              // References are 1-based, so "2" selects item index 1. A non-numeric reference goes
              // to temp, and pageIndex keeps its old value, which is 0 on first use.
              this.setPageIndex(new Integer((String) this.parsedText.getReferences().get(0)).intValue() - 1);//  索引号从1开始，
            } catch (NumberFormatException e) {
              this.temp = (String) ((String) this.parsedText.getReferences().get(0));
            } catch (Exception ex) {
            }
          }

          // A reference of "0" gives -1: no news is shown and the item is not registered for
          // refresh.
          if (getPageIndex() < 0) {
            currentNews = null;
            break;
          }

          // The index must fall inside the item list; otherwise currentNews stays null and the
          // loop still stops.
          if (channel.getContents() != null && channel.getContents().getItems() != null
              && channel.getContents().count > 0 && channel.getContents().getItems().size() > 0 && channel.getContents().getItems().size() > getPageIndex()) {
            currentNews = (NewsContent) channel.getContents().getItems().get(getPageIndex());
            break;
          }
          break;
        }
      }
    }

    // register the views of this item so they can be refreshed once the channel is loaded
    if (getPageIndex() != -1) {
      // Keys are the parsed title and the 0-based item index, the same index refreshViews uses
      // into the channel's items. An existing PageViews is reused, so several elements of one item
      // share it.
      if (!PaperViewCache.getPendingViews().containsKey(this.parsedText.getTitle())) {
        Map pageMap = new HashMap();
        pageViews = new PageViews();
        pageMap.put(getPageIndex(), pageViews);
        PaperViewCache.getPendingViews().put(this.parsedText.getTitle(), pageMap);
      } else {
        Map pageMap = (Map) PaperViewCache.getPendingViews().get(this.parsedText.getTitle());
        if (pageMap.containsKey(getPageIndex())) {
          pageViews = (PageViews) pageMap.get(getPageIndex());
        } else {
          pageViews = new PageViews();
          pageMap.put(getPageIndex(), pageViews);
        }
      }
    }


    // Only the tag at itemIndex is drawn; the element's other tags are used only when an image
    // fallback advances itemIndex.
    if (((String) this.parsedText.getTags().get(itemIndex)).equals(context.getString(StringKeys.TITLE))) {
//            title
      TextElement logicPaper = new TextElement();
      logicPaper.copyFrom(this.element);
      if (currentNews == null) {
        logicPaper.setContent("");
      } else {
        logicPaper.setContent(currentNews.getTitle());
      }

      TextLayoutItem textLayoutView = new TextLayoutItem(logicPaper);
      textLayoutView.attach(context, absoluteLayout, pageLayoutState, readerItem);

      // Outside a popup's "contentPage" layout, a transparent view covering the element is added
      // over the text to take clicks.
      if (absoluteLayout.getTag() == null || !absoluteLayout.getTag().equals("contentPage"))
        addClickOverlay(absoluteLayout, pageLayoutState, getPageIndex());

      // A capacity of 0 tells refreshViews to set the title without cutting it.
      textLayoutView.getTextView().setTag(ViewIds.TAG_FONT_SIZE, 0);


      if (pageViews != null)
        pageViews.setTitleView(textLayoutView.getTextView());
      this.setViews(textLayoutView.getViews());
    } else if (((String) this.parsedText.getTags().get(this.itemIndex)).equals(context.getString(StringKeys.AUTHOR))) {
//            author
      TextElement logicPaper = new TextElement();
      logicPaper.copyFrom(this.element);
      if (currentNews == null) {
        logicPaper.setContent("");
      } else {
        logicPaper.setContent(currentNews.getAuthor());
      }

      TextLayoutItem textLayoutView = new TextLayoutItem(logicPaper);
      textLayoutView.attach(context, absoluteLayout, pageLayoutState, readerItem);

      if (pageViews != null)
        pageViews.setAuthorView(textLayoutView.getTextView());
      this.setViews(textLayoutView.getViews());
    } else if (((String) this.parsedText.getTags().get(this.itemIndex)).equals(context.getString(StringKeys.DATE))) {
//            date
      if (this.parsedText.getReferences().size() > 0)
        this.setPageIndex(new Integer((String) this.parsedText.getReferences().get(this.itemIndex)).intValue() - 1);
      // The reference at itemIndex is read again here. So "<date#0>" sets pageIndex to -1 and
      // shows today's date; any other number shows currentNews's date, or nothing when there is
      // none.
      TextElement logicPaper = new TextElement();
      logicPaper.copyFrom(this.element);
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
      if (getPageIndex() == -1) {// real date, not channel referenced
        logicPaper.setContent(dateFormat.format(new java.util.Date()));
      } else {
        if (currentNews == null) {
          logicPaper.setContent("");
        } else {
          logicPaper.setContent(dateFormat.format(currentNews.getDate()));
        }
      }
      TextLayoutItem textLayoutView = new TextLayoutItem(logicPaper);
      textLayoutView.attach(context, absoluteLayout, pageLayoutState,
          readerItem);

      // Registered only when the date comes from a news item.
      if (getPageIndex() != -1) {
        pageViews.setDateView(textLayoutView.getTextView());
      }
      this.setViews(textLayoutView.getViews());

    } else if (((String) this.parsedText.getTags().get(this.itemIndex)).equals(context.getString(StringKeys.SUMMARY))) {
//            summary

      TextElement logicPaper = new TextElement();
      logicPaper.copyFrom(this.element);

      // Capacity in characters for this box; the body is cut to capacity - 6 characters plus
      // "...", and the capacity is stored on the view for refreshViews.
      int maxChars = PaperViewCache.measureMaxChars(logicPaper.getFontSize(), logicPaper.getHeight(), logicPaper.getWidth());

      if (currentNews == null) {
        logicPaper.setContent("");
      } else {
        if (currentNews.getBody().length() > maxChars) {
          logicPaper.setContent(currentNews.getBody().substring(0, Math.max(0, maxChars - 6)) + "...");
        } else {
          logicPaper.setContent(currentNews.getBody());
        }
      }

      TextLayoutItem textLayoutView = new TextLayoutItem(logicPaper);
      textLayoutView.attach(context, absoluteLayout, pageLayoutState,
          readerItem);

      if (absoluteLayout.getTag() == null || !absoluteLayout.getTag().equals("contentPage"))
        addClickOverlay(absoluteLayout, pageLayoutState, getPageIndex());

      textLayoutView.getTextView().setTag(ViewIds.TAG_FONT_SIZE, maxChars);

      if (pageViews != null)
        pageViews.setCountView(textLayoutView.getTextView());
      this.setViews(textLayoutView.getViews());

    } else if (((String) this.parsedText.getTags().get(this.itemIndex)).equals(context.getString(StringKeys.IMAGE))) {
//            image

      ImageElement adSlot = new ImageElement();

      // newsId carries the news id to the image item, or 0 when there is no news.
      if (currentNews == null) {
        // Written into the shared parsedText, which is handed to the image element below.
        this.parsedText.setNewsId(0);
        adSlot.setImagePath("");
      } else {
        this.parsedText.setNewsId(currentNews.getId());
        adSlot.setImagePath(currentNews.getImageUrl());
        System.out.println(currentNews.getTitle() + "?" + currentNews.getImageUrl());
      }

      adSlot.setX(element.getX());
      adSlot.setY(element.getY());
      adSlot.setWidth(element.getWidth());
      adSlot.setHeight(element.getHeight());
      adSlot.setLink(element.getUrl());
      adSlot.setChapterInfo(parsedText);


      PaperImgLayoutItem paperImgLayoutItem = new PaperImgLayoutItem(
          adSlot);

      // fall back to the next tag when the image can't be loaded
      if (!paperImgLayoutItem.load(context, absoluteLayout, pageLayoutState,
          readerItem)) {
        // With another tag left, attach runs again on the next one, repeating the channel lookup
        // and registration; itemIndex stays advanced afterwards. With no tag left, nothing else is
        // drawn.
        if (this.parsedText.getTags().size() > (this.itemIndex + 1)) {
          this.itemIndex++;
          this.attach(context, absoluteLayout, pageLayoutState, readerItem);
        }
      }

      if (pageViews != null)
        pageViews.setImageView(paperImgLayoutItem.getImageView());


      if (absoluteLayout.getTag() == null || !absoluteLayout.getTag().equals("contentPage"))
        addClickOverlay(absoluteLayout, pageLayoutState, getPageIndex());

      this.setViews(paperImgLayoutItem.getViews());
    } else if (((String) this.parsedText.getTags().get(this.itemIndex)).equals(context.getString(StringKeys.LINK))) {
//            link
      VideoElement logicPaper = new VideoElement();
      logicPaper.setHeight(this.element.getHeight());
      logicPaper.setWidth(this.element.getWidth());
      logicPaper.setX(this.element.getX());
      logicPaper.setY(this.element.getY());
    } else if (((String) this.parsedText.getTags().get(this.itemIndex)).equals(context.getString(StringKeys.SOURCE))) {
//            source

      TextElement logicPaper = new TextElement();
      logicPaper.copyFrom(this.element);

      if (currentNews == null) {
        logicPaper.setContent("");

      } else {
        logicPaper.setContent(currentNews.getUrl());
        // The news id is recorded only when there is news. The source piece is neither registered
        // for refresh nor given an overlay.
        parsedText.setNewsId(currentNews.getId());
      }
      logicPaper.setChapterInfo(parsedText);
      // Shown as a "url" text item: the news page downloaded from its address.
      logicPaper.setType("url");
      logicPaper.setUrl(logicPaper.getContent());
      TextLayoutItem textLayoutView = new TextLayoutItem(logicPaper);
      textLayoutView.attach(context, absoluteLayout, pageLayoutState, readerItem);
      this.setViews(textLayoutView.getViews());
    } else if (((String) this.parsedText.getTags().get(this.itemIndex)).equals(context.getString(StringKeys.COMMENTS))) {
//            comments
      if (currentNews != null) {
        // A panel is built only when there is news and the first reference was non-numeric; that
        // text goes to the panel along with the news id.
        int pagNum = currentNews.getId();
        if (this.temp != null)
          new CommentPanel(pagNum, this.context, absoluteLayout,
              pageLayoutState, this.element, temp);
      }

    } else if (((String) this.parsedText.getTags().get(this.itemIndex)).equals(context.getString(StringKeys.QQ))) {
//            qq
      if (this.sourceType != SOURCE_QQ) {
      }
    } else if (((String) this.parsedText.getTags().get(this.itemIndex)).equals(context.getString(StringKeys.OTHER))) {
//            other
    }
    // attach reports false for every tag.
    return false;
  }

  /**
   * Adds a view over the element's box, placed through LayoutItem.createLayoutParams. It gets
   * click, touch and long-click handling only when the context is a PaperReader; otherwise it is
   * inert.
   */
  private void addClickOverlay(AbsoluteLayout absoluteLayout, PageLayoutState pageLayoutState, int pageIndex) {
    View view = new View(this.context);
    absoluteLayout.addView(view, LayoutItem.createLayoutParams(pageLayoutState, this.element.getX(),
        this.element.getY(), this.element.getWidth(), this.element.getHeight()));
    if (context instanceof PaperReader) {
      PaperReader paperReader = (PaperReader) context;
      view.setOnClickListener(new ChapterClickListener(this, pageLayoutState, paperReader, pageIndex));
      view.setFocusable(true);
      view.setOnTouchListener(this);
      view.setLongClickable(true);
    }
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // Forwards every touch to the reader. Returning false lets the overlay's own click and
    // long-click handling still run.
    if (this.context instanceof PaperReader) {
      PaperReader paperReader = (PaperReader) context;
      paperReader.onTouch(view, motionEvent);
    }
    return false;
  }

  public int getPageIndex() {
    return pageIndex;
  }

  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }


}

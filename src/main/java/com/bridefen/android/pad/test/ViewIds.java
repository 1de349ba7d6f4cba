/*
 * Maps layout view ids from R.id to constants under the same names, so the reader's screens look
 * up views through this one class. Each constant is read from R when the class first loads, and
 * the class holds nothing else. The names follow the resource names exactly, mixing camel case,
 * underscores and upper case.
 */
package com.bridefen.android.pad.test;

/**
 * View ids of the reader, named for their use; each is an alias of the field of R.
 */
public final class ViewIds {
    /**
     * The three TAG_ constants keep their upper-case resource names. Like the other constants,
     * they are plain R.id values.
     */
    public static final int TAG_CONTENT_ID = R.id.TAG_CONTENT_ID;
    public static final int TAG_FONT_SIZE = R.id.TAG_FONT_SIZE;
    public static final int TAG_IMAGE_URL = R.id.TAG_IMAGE_URL;
    /**
     * Zoomin starts with a capital letter because its resource id does, while zoomOut at the end
     * of the list does not. Each constant must mirror its own R.id name.
     */
    public static final int Zoomin = R.id.Zoomin;
    public static final int backButton = R.id.backButton;
    public static final int backText = R.id.backText;
    public static final int commentAuthor = R.id.commentAuthor;
    public static final int commentButton = R.id.commentButton;
    public static final int commentContent = R.id.commentContent;
    public static final int commentDate = R.id.commentDate;
    public static final int commentInput = R.id.commentInput;
    public static final int commentList = R.id.commentList;
    public static final int commentListPanel = R.id.commentListPanel;
    /**
     * contents and contents_gallery are two separate resource ids, since the suffix is part of the
     * name.
     */
    public static final int contents = R.id.contents;
    public static final int contents_gallery = R.id.contents_gallery;
    public static final int currentTimeText = R.id.currentTimeText;
    public static final int dialogTitle = R.id.dialogTitle;
    public static final int directory_list = R.id.directory_list;
    public static final int durationText = R.id.durationText;
    public static final int footerProgress = R.id.footerProgress;
    public static final int forwardButton = R.id.forwardButton;
    public static final int handleView = R.id.handleView;
    public static final int hintButton = R.id.hintButton;
    public static final int horizontalVertical = R.id.horizontalVertical;
    public static final int imageSourceGrid = R.id.imageSourceGrid;
    public static final int internetCloseButton = R.id.internetCloseButton;
    public static final int internetProgressBar = R.id.internetProgressBar;
    public static final int internetWebView = R.id.internetWebView;
    public static final int itemImage = R.id.itemImage;
    public static final int itemText = R.id.itemText;
    public static final int leftScreen = R.id.leftScreen;
    public static final int mode = R.id.mode;
    public static final int moreButton = R.id.moreButton;
    public static final int playButton = R.id.playButton;
    /**
     * popup_button and popup_input keep underscores, as directory_list does above. Renaming a
     * layout id means changing both sides of the matching line.
     */
    public static final int popup_button = R.id.popup_button;
    public static final int popup_input = R.id.popup_input;
    public static final int progressBar = R.id.progressBar;
    public static final int resourcethumbs = R.id.resourcethumbs;
    public static final int right = R.id.right;
    public static final int rightScreen = R.id.rightScreen;
    public static final int secondButton = R.id.secondButton;
    public static final int seekBar = R.id.seekBar;
    public static final int shareList = R.id.shareList;
    /**
     * The spelling matches the resource id, so searching the layouts for this view needs this
     * exact name.
     */
    public static final int singleduoble = R.id.singleduoble;
    public static final int sliderCaption = R.id.sliderCaption;
    public static final int sliderContainer = R.id.sliderContainer;
    public static final int sliderProgressBar = R.id.sliderProgressBar;
    public static final int slidingdrawer = R.id.slidingdrawer;
    public static final int submitButton = R.id.submitButton;
    public static final int timeText = R.id.timeText;
    public static final int totalTimeText = R.id.totalTimeText;
    public static final int tradeCloseButton = R.id.tradeCloseButton;
    public static final int tradeTitle = R.id.tradeTitle;
    public static final int tradeWebView = R.id.tradeWebView;
    public static final int videoProgressBar = R.id.videoProgressBar;
    public static final int videoView = R.id.videoView;
    public static final int viewPager = R.id.viewPager;
    public static final int zoomOut = R.id.zoomOut;
    // Names of the reader's share screens and page layouts.
    public static final int auth_back = R.id.auth_back;
    /**
     * Like auth_back before them, the auth_ and share_ ids keep the underscore style of their
     * resources. They come after the reader's own ids.
     */
    public static final int auth_webview = R.id.auth_webview;
    public static final int share_account = R.id.share_account;
    public static final int share_cancel = R.id.share_cancel;
    public static final int share_content = R.id.share_content;
    public static final int share_image = R.id.share_image;
    public static final int share_submit = R.id.share_submit;
    public static final int share_title = R.id.share_title;
}

/*
 * Holds the layout settings of an open book and shares them through getters: page nodes, display
 * and cache modes, base path, cache key, margins, zoom, scale, view and screen sizes, links,
 * highlights, sections and pages. findPageByName looks up a page node by label, parses its content
 * only on first access, and marks it parsed through currentPage. Two flags pick the content
 * source. cacheMode 1 decrypts the file under basePath with cacheKey. Otherwise displayMode 1
 * reads it as a plain file under basePath, and any other display mode opens it as an asset by its
 * content path alone.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;

import com.bridefen.android.crypto.FileCrypto;
import com.bridefen.android.models.ChannelList;
import com.bridefen.android.reader.mainfile.AssetLoader;
import com.bridefen.android.reader.model.Book;
import com.bridefen.android.reader.model.Spine;
import com.bridefen.android.reader.model.Metadata;
import com.bridefen.android.reader.model.Node;
import com.bridefen.android.reader.parser.EpubParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PageLayoutState {
    /**
     * Finds the page or child page with the given label and parses its content on first access.
     */
    public Node findPageByName(final Context context, final String refToPage) {
        // A null or empty label, or no elements, gives null without searching.
        if (refToPage == null || "".equals(refToPage) || elements == null || elements.size() < 1) {
            return null;
        }
        // elements must hold only Node objects, since the loop casts the raw list.
        for (Node page : (List<Node>) elements) {
            // A top-level match wins; only when a page's label differs are its direct children
            // searched, one level deep and in list order. Labels are compared exactly and
            // case-sensitively.
            if (page.getLabel().equals(refToPage)) {

                // currentPage 0 means not yet parsed; setting it to 1 below makes later lookups
                // return the node without reading the source again.
                if (page.getCurrentPage() == 0) {
                    EpubParser parser = new EpubParser();
                    // This branch tests displayMode first, yet cacheMode 1 decrypts in both
                    // branches, so the source chosen matches the child branch, which tests
                    // cacheMode first.
                    if (displayMode == 1) {
                        if(cacheMode ==1){
                     page = parser.parsePageStringInto(FileCrypto.decryptToString(context,displayMode,cacheKey, this.basePath + page.getContentPath()),page);
                        }else{
                        page = parser.parsePageInto(new File(this.basePath + page.getContentPath()),page);
                        }
                    } else {
                        if(cacheMode ==1){
                            page = parser.parsePageStringInto(FileCrypto.decryptToString(context,displayMode,cacheKey, this.basePath + page.getContentPath()),page);
                               }else{
                        	   // Asset paths are not prefixed with basePath. The stream is closed
                        	   // after parsing, and a failed close is only printed.
                        	   InputStream inputStream = new AssetLoader().openAsset(page.getContentPath(), context);
                        	   page = parser.parsePageStreamInto(inputStream, page);  
                        	   try {
								inputStream.close();
                        	   } catch (IOException e) {
								e.printStackTrace();
                        	    }
                        }
                    }
                    page.setCurrentPage(1);
                }
                return page;
            } else {
                if (page.getChildren() != null)
                    for (int k = 0; k < page.getChildren().size(); k++) {
                        Node cp = (Node) page.getChildren().get(k);
                        if (cp.getLabel().equals(refToPage)) {

                            if (cp.getCurrentPage() == 0) {
                                EpubParser parser = new EpubParser();
                                if (cacheMode ==1) {
                                    cp = parser.parsePageStringInto(FileCrypto.decryptToString(context,displayMode,cacheKey, this.basePath + cp.getContentPath()),cp);
                                }
                                else if(displayMode == 1){
                                cp = parser.parsePageInto(new File(this.basePath+ cp.getContentPath()),cp);
                                }else{
                                    cp = parser.parsePageStreamInto(new AssetLoader().openAsset(cp.getContentPath(), context), cp);
                                }
                                cp.setCurrentPage(1);
                            } 
                            // Set on every lookup, parsed or not, to the child's 1-based position:
                            // the third child (k = 2) gets 3.
                            cp.setPageCount(k + 1);
                            return cp;
                        }
                    }
            }

        }
        // Null when no page or child label matches.
        return null;
    }
	public List getElements() {
		return elements;
	}
	public String getTitle() {
		return "title";
	}
	/**
	 * Raw list of Node pages searched by findPageByName.
	 */
	private List elements;
	private ArrayList highlights;
	public void setElements(List elements) {
		this.elements = elements;
	}
	private Spine selectedChapter;
	private Metadata textStyle;
	private int pageStart;
	private int pageEnd;
	private String language;
	private String encoding;
	/**
	 * Handed to FileCrypto.decryptToString together with displayMode when cacheMode is 1.
	 */
	private String cacheKey;
	/**
	 * 1 reads content as files under basePath; other values use assets. PopupTextLayout handles
	 * only 0 and 1.
	 */
	private int displayMode;
	private Book pageModel;
	/**
	 * Joined to content paths by plain concatenation, so any separator must already be part of it.
	 */
	private String basePath;
    private int pageIndex;
	/**
	 * marginLeft and marginTop offset the popup text panel in PopupTextLayout.
	 */
	private int marginLeft;
	private int marginTop;
	private ChannelList bookInfo;
	private int offsetX;
	private float scale;
	/**
	 * viewWidth and viewHeight, multiplied by zoom, size the popup text panel.
	 */
	private int viewWidth;
	private int viewHeight;
	private int screenHeight;
	private int screenWidth;
	/**
	 * 1 routes reads through FileCrypto.decryptToString with cacheKey, and makes ImageActionLayout
	 * share shots.jpg instead of the source image.
	 */
	private int cacheMode;
	
	private String bookTitle;
	
	private List links;
	
	private List sectionList;
	private float zoom;
	private float textScale;
	public Spine getSelectedChapter() {
		return selectedChapter;
	}
	public void setSelectedChapter(Spine selectedChapter) {
		this.selectedChapter = selectedChapter;
	}
	public Metadata getTextStyle() {
		return textStyle;
	}
	public void setTextStyle(Metadata textStyle) {
		this.textStyle = textStyle;
	}
	public int getPageStart() {
		return pageStart;
	}
	public void setPageStart(int pageStart) {
		this.pageStart = pageStart;
	}
	public int getPageEnd() {
		return pageEnd;
	}
	public void setPageEnd(int pageEnd) {
		this.pageEnd = pageEnd;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getEncoding() {
		return encoding;
	}
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public Book getPageModel() {
		return pageModel;
	}
	public void setPageModel(Book pageModel) {
		this.pageModel = pageModel;
	}
	public String getBasePath() {
		return basePath;
	}
	public void setBasePath(String basePath) {
		this.basePath = basePath;
	}
	public int getDisplayMode() {
		return displayMode;
	}
	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}



	/**
	 * @return the pageIndex
	 */
	public int getPageIndex() {
		return pageIndex;
	}
	/**
	 * @param pageIndex the pageIndex to set
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * @return the cacheKey
	 */
	public String getCacheKey() {
		return cacheKey;
	}
	/**
	 * @param cacheKey the cacheKey to set
	 */
	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}
	/**
	 * @return the cacheMode
	 */
	public int getCacheMode() {
		return cacheMode;
	}
	/**
	 * @param cacheMode the cacheMode to set
	 */
	public void setCacheMode(int cacheMode) {
		this.cacheMode = cacheMode;
	}
	/**
	 * @return the marginLeft
	 */
	public int getMarginLeft() {
		return marginLeft;
	}
	/**
	 * @param marginLeft the marginLeft to set
	 */
	public void setMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;
	}
	
/**
 * @return the marginTop
 */
public int getMarginTop() {
	return marginTop;
}
/**
 * @param marginTop the marginTop to set
 */
public void setMarginTop(int marginTop) {
	this.marginTop = marginTop;
}
	
	
	public float getScale() {
		return scale;
	}
	public float getZoom() {
		return zoom;
	}
	public void setZoom(float zoom) {
		this.zoom = zoom;
	}
	
	public void setScale(float scale) {
		this.scale = scale;
	}
	/**
	 * @return the textScale
	 */
	public float getTextScale() {
		return textScale;
	}
	/**
	 * @param textScale the textScale to set
	 */
	public void setTextScale(float textScale) {
		this.textScale = textScale;
	}
	
	
	public int getOffsetX() {
		return offsetX;
	}
	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}
	public int getViewWidth() {
		return viewWidth;
	}
	public void setViewWidth(int viewWidth) {
		this.viewWidth = viewWidth;
	}
	public int getViewHeight() {
		return viewHeight;
	}
	public void setViewHeight(int viewHeight) {
		this.viewHeight = viewHeight;
	}


	public int getScreenWidth() {
		return screenWidth;
	}
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
	/**
	 * @param screenHeight the screenHeight to set
	 */
	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}
	/**
	 * @return the screenHeight
	 */
	public int getScreenHeight() {
		return screenHeight;
	}
	
	
	public void setLinks(List links) {
		this.links = links;
	}
	public List getLinks() {
		return links;
	}
	
	public void setHighlights(ArrayList highlights) {
		this.highlights = highlights;
	}
	public ArrayList getHighlights() {
		return highlights;
	}
	
	public void setBookTitle(String bookTitle) {
		this.bookTitle = bookTitle;
	}
	public String getBookTitle() {
		return this.bookTitle;
	}
	public void setBookInfo(ChannelList bookInfo) {
		this.bookInfo = bookInfo;
	}
	public ChannelList getBookInfo() {
		return bookInfo;
	}
	/**
	 * pageList, sectionList, links and highlights are stored and returned as the same references,
	 * with no copy.
	 */
	private List pageList;
	public void setPageList(List pageList) {
		this.pageList = pageList;
	}
	public List getPageList() {
		return this.pageList;
	}
	
	public List getSectionList() {
		return sectionList;
	}
	public void setSectionList(List sectionList) {
		this.sectionList = sectionList;
	}
	

}

/*
 * Builds the reader's page model and pager from a book's content.opf package. initReader parses
 * the package from assets or from a folder, turns each manifest item and its children into Node
 * trees, contents entries, page groups and link lists, drops hidden items from the spine, and
 * stores all of it in the given PageLayoutState. It then creates one empty scroll container per
 * remaining spine page, attaches them through a ViewListAdapter to the pager found in rootView,
 * requests landscape or portrait, and derives zoom and centering margins. setRootView must be
 * called first, and the context must be an Activity because it is cast to one.
 */
package com.bridefen.android.reader.mainfile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.pad.test.ViewIds;
import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.reader.model.Book;
import com.bridefen.android.reader.model.ImageEntry;
import com.bridefen.android.reader.model.ListItem;
import com.bridefen.android.reader.model.ManifestItem;
import com.bridefen.android.reader.model.Node;
import com.bridefen.android.reader.parser.EpubParser;
import com.bridefen.android.reader.storage.StoragePaths;
import com.bridefen.android.vcpaper.PaperReader;
import com.bridefen.android.vcpaper.PageLink;
import com.bridefen.android.vcpaper.TagParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ReaderInitializer {
	/**
	 * Usable screen area in pixels, written by initReader and shared statically across instances.
	 */
	public static int viewWidth = 0;
	public static int viewHeight = 0;
	
	/**
	 * Links parsed from titles of items whose first-page flag is set; hiddenPapers holds those of
	 * hidden items. Both lists are recreated on each successful initReader call.
	 */
	public List visiblePapers;
	public List hiddenPapers;
	/**
	 * Set inside the layout loops, so it keeps its old value when the spine is empty and no layout
	 * is created.
	 */
	public static boolean hasExtraPage;
	
	private MyViewPager viewPager;
	private Book opfInfo;
	private ArrayList pageLayouts;
	private Button button;
	private Button secondButton;
	private View rootView;
	
	private List records = new ArrayList();
	/**
	 * One list of ImageEntry per manifest item that has at least one non-hidden entry among itself
	 * and its children.
	 */
	public ArrayList pageGroups = new ArrayList();
	
	/**
	 * Spine size after hidden items are removed; the pager gets this many pages, or one more with
	 * the extra-page flag.
	 */
	private int pageCount;
	
	/**
	 * Returns true once the state is filled and the pager set up; if parsing yields no Book it
	 * shows an alert and returns false. Display mode 0 reads from assets, 1 from readerPath; any
	 * other mode parses nothing and keeps the previously set Book.
	 */
	public boolean initReader(final Context context, String readerPath, PageLayoutState tempState) 
	{
		 System.out.println("init");
		 ViewRecycler.initPools(context);
		 
		 EpubParser parser = new EpubParser();
		 
		 if (tempState.getDisplayMode() == 0)	{
			String pkgPath = "content.opf";
			// The finally block closes the asset stream whether parsing returns or throws; a
			// failure to close is only printed.
			InputStream opfStream = null;
			try {						
				AssetLoader assetManager = new AssetLoader();
				opfStream = assetManager.openAsset(pkgPath, context);
				setOpfInfo(parser.parseOpfStream(opfStream));
				
			} finally {
				if(opfStream != null) {
					try {
						opfStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}			 
		 }
		 else if (tempState.getDisplayMode() == 1) {
			 // readerPath is joined by plain concatenation, so it must end with a separator:
			 // '/books/a/' gives '/books/a/content.opf'.
			 setOpfInfo(parser.parseOpf(new File(readerPath + "content.opf")));
			 }
		 
		 if (getOpfInfo() != null) {
			 tempState.setBasePath( readerPath );
			 tempState.setPageModel(getOpfInfo());
			 
			 List elements = new ArrayList();
			 hiddenPapers = new ArrayList();
			 
			 TagParser parser2 = new TagParser();
			 visiblePapers = new ArrayList();
				// Items whose index path is "Application/x-BrideFen-Hidden" are taken off the spine,
				// so they get no pager page.
				for (int index = 0; index < getOpfInfo().getManifest().getItems().size(); index++) {
					ArrayList pageList = new ArrayList();
					ImageEntry record = new ImageEntry();
					Node element = new Node();
					// Manifest fields land under other names: media type in indexPath, title in
					// coverPath, thumbnail in key, first-page flag in visible, type in hiddenPath;
					// the checks below read these Node getters.
					element.setCurrentPage(0);
					element.setLabel((getOpfInfo().getManifest().getItems().get(index)).getId());
					element.setContentPath((getOpfInfo().getManifest().getItems().get(index)).getHref());
					element.setIndexPath((getOpfInfo().getManifest().getItems().get(index)).getMediaType());
					element.setCoverPath((getOpfInfo().getManifest().getItems().get(index)).getTitle());
					element.setKey((getOpfInfo().getManifest().getItems().get(index)).getThumbnail());
					element.setVisible((getOpfInfo().getManifest().getItems().get(index)).isFirstPage());
					element.setHiddenPath((getOpfInfo().getManifest().getItems().get(index)).getType());
					
					// A link exists only for an item with a non-empty title that parses; its path
					// becomes the item id and its key the Node title. A hidden item that is also
					// flagged first-page goes into both link lists.
					if (!TextUtils.isEmpty(element.getCoverPath())) {
						PageLink link = parser2.parse(element.getCoverPath());
						if (link != null) {
							link.setPath(element.getLabel());
							element.setTitle(link.getKey());
							
							if ("Application/x-BrideFen-Hidden".equals(element.getIndexPath())) {
								hiddenPapers.add(link);
							}
							if (element.isVisible()) {
								visiblePapers.add(link);
							}
						}
					}
					
					// Only non-hidden items get an ImageEntry in their page group, and only those
					// flagged first-page also become contents entries, titled with the raw title
					// string.
					if ("Application/x-BrideFen-Hidden".equals(element.getIndexPath())) {
						getOpfInfo().getSpine().getPages().remove(element.getLabel());
					} else {
						// *** Retrieving page group data from opf ***
						record.setName((getOpfInfo().getManifest().getItems().get(index)).getId());
						record.setVisible((getOpfInfo().getManifest().getItems().get(index)).isFirstPage());
						record.setCacheKey(element.getKey());
						pageList.add(record);
						// *** End retrieving page group data from opf ***
						
						if (element.isVisible()) {
							ListItem record1 = new ListItem();
							record1.setLabel(element.getLabel());
							record1.setTitle(element.getCoverPath());
							records.add(record1);
						}
					}
					
					// Children get the same mapping, are marked loaded and are linked to their
					// parent. A hidden child is removed from the spine and added to the top-level
					// elements list instead of to its parent, ahead of the parent itself.
					if ((getOpfInfo().getManifest().getItems().get(index)).getChildren() != null && (getOpfInfo().getManifest().getItems().get(index)).getChildren().size() > 0) {
						for (int count = 0; count < (getOpfInfo().getManifest().getItems().get(index)).getChildren().size(); count++) {
							ImageEntry groupChild = new ImageEntry();
							Node elementChild = new Node();
							elementChild.setCurrentPage(0);
							elementChild.setLabel(((getOpfInfo().getManifest().getItems().get(index)).getChildren().get(count)).getId());
							elementChild.setContentPath(((getOpfInfo().getManifest().getItems().get(index)).getChildren().get(count)).getHref());
							elementChild.setIndexPath(((getOpfInfo().getManifest().getItems().get(index)).getChildren().get(count)).getMediaType());
							elementChild.setCoverPath(((getOpfInfo().getManifest().getItems().get(index)).getChildren().get(count)).getTitle());
							elementChild.setKey(((getOpfInfo().getManifest().getItems().get(index)).getChildren().get(count)).getThumbnail());
							elementChild.setVisible(((getOpfInfo().getManifest().getItems().get(index)).getChildren().get(count)).isFirstPage());
							elementChild.setLoaded(true);
							elementChild.setParent(element);
							
							if ("Application/x-BrideFen-Hidden".equals(elementChild.getIndexPath())) {
								getOpfInfo().getSpine().getPages().remove(elementChild.getLabel());
								elements.add(elementChild);
							} else {
								// *** Retrieving page group data from opf ***
								groupChild.setName(((getOpfInfo().getManifest().getItems().get(index)).getChildren().get(count)).getId());
								groupChild.setVisible(((getOpfInfo().getManifest().getItems().get(index)).getChildren().get(count)).isFirstPage());
								groupChild.setCacheKey(elementChild.getKey());
								pageList.add(groupChild);
								// *** End retrieving page group data from opf ***
								
								if (elementChild.isVisible()) {
									ListItem record2 = new ListItem();
									record2.setLabel(elementChild.getLabel());
									record2.setTitle(elementChild.getCoverPath());
									records.add(record2);
								}
								
								element.addChild(elementChild);
							}													
							
						}						
					}
					// Every top-level item goes into elements, hidden or not.
					elements.add(element);
					
					// pageList is empty only when the item is hidden and its children are all
					// hidden or absent.
					if (pageList.size() > 0) {
						pageGroups.add(pageList);
					}
				}	
				
			// A contents entry opens its page, or for a sub-page the page that holds it.
			List pages = getOpfInfo().getSpine().getPages();
			// Trace with spine [p1, p2] and child c1 of p2 not in the spine: indexOf(c1) is -1,
			// clamped to 0, then the child scan finds c1 under p2 and sets target 1. A label found
			// nowhere targets page 0; if several parents hold it, the last one wins.
			for (Object o : records) {
				ListItem item = (ListItem) o;
				item.setTarget(Math.max(0, pages.indexOf(item.getLabel())));
				for (Object e : elements) {
					Node parent = (Node) e;
					if (parent.getChildren() != null && !pages.contains(item.getLabel())) {
						for (Object c : parent.getChildren()) {
							if (item.getLabel().equals(((Node) c).getLabel())) {
								item.setTarget(Math.max(0, pages.indexOf(parent.getLabel())));
							}
						}
					}
				}
			}

			tempState.setSelectedChapter(getOpfInfo().getSpine());
			tempState.setElements(elements);
			tempState.setLinks(records);
			tempState.setHighlights(pageGroups);
			tempState.setPageList(visiblePapers);
			tempState.setSectionList(hiddenPapers);
			
			setPageCount(getOpfInfo().getSpine().getPages().size());		
			setPageLayouts(new ArrayList());
			
			// The flag is a string resource compared to 'yes' ignoring case, and never applies
			// when the context is a PaperReader; with it, 10 spine pages give 11 layouts.
			if (context.getString(StringKeys.extraPageFlag).equalsIgnoreCase("yes") 
					 && !(context instanceof PaperReader)) {
				for (int index = 0; index < getPageCount() + 1; index++) {
					hasExtraPage = true;
					// Each page is a ScrollLayout holding exactly one AbsoluteLayout;
					// ViewListAdapter.destroyItem casts the children back to AbsoluteLayout.
					ScrollLayout containerFrameLayout = new ScrollLayout(context);
					AbsoluteLayout frameLayout = new AbsoluteLayout(context);
					containerFrameLayout.addView(frameLayout);
					getPageLayouts().add(containerFrameLayout);
				}				
			}
			else {
				for (int index = 0; index < getPageCount(); index++) {
					hasExtraPage = false;
					ScrollLayout containerFrameLayout = new ScrollLayout(context);
					AbsoluteLayout frameLayout = new AbsoluteLayout(context);
					containerFrameLayout.addView(frameLayout);
					getPageLayouts().add(containerFrameLayout);
				}				
			}
				
	
			final ViewListAdapter pagerAdapter = new ViewListAdapter(
					getPageLayouts());
			
			// rootView must already be set, or these lookups throw a NullPointerException.
			secondButton = (Button) getRootView().findViewById(
					ViewIds.secondButton);
			
			setViewPager((MyViewPager) getRootView().findViewById(
					ViewIds.viewPager));
			getViewPager().setAdapter(pagerAdapter);

			
			/* Judge whether the page is horizontal or vertical */

			int width = 0;
			// Size and orientation come from the package's display info when present: 'horizontal'
			// in any case selects 0, anything else 1. Otherwise the first spine page's background
			// decides, width greater than height selecting 0; with no background, pageWidth keeps
			// its old value and width and height stay 0.
			int height = 0;
			if(getOpfInfo().getDisplayInfo() != null)
			{
				width = getOpfInfo().getDisplayInfo().getWidth();
				height = getOpfInfo().getDisplayInfo().getHeight();
				
				if("horizontal".equalsIgnoreCase(getOpfInfo().getDisplayInfo().getOrientation()))
				{
					AppConfig.pageWidth = 0;
				}
				else
				{
					AppConfig.pageWidth = 1;
				}	
			} else
			{
				// Needs a non-empty spine, since get(0) throws otherwise.
				Node pageElement = tempState.findPageByName(context, (String) tempState.getSelectedChapter().getPages().get(0));
				
				if (pageElement != null && null != pageElement.getBackground()) {
					
					width = pageElement.getBackground().getWidth();
					height = pageElement.getBackground().getHeight();
					
					if(width > height)
					{
						AppConfig.pageWidth = 0;
					}
					else
					{
						AppConfig.pageWidth = 1;
					}
				}				
			}
			
			// 0 requests landscape, 1 portrait; any other value leaves the orientation as it is.
			switch(AppConfig.pageWidth) {
			case 0:
				((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);						
				break;
			case 1:
				((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);						
				break;
			}
							
			
			// Usable height is screen height minus the top of the content view. Portrait takes the
			// smaller of width and usable height as viewWidth and the larger as viewHeight,
			// landscape the reverse, so the result does not depend on how the metrics are
			// currently oriented. Example: 800x1280 with content top 50 gives usable 1230, so
			// portrait yields 800 by 1230 and landscape 1230 by 800.
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			if (AppConfig.pageWidth == 1) {
				viewWidth = (metrics.widthPixels < metrics.heightPixels - ((Activity) context).getWindow().findViewById(android.R.id.content).getTop()) ? metrics.widthPixels	: metrics.heightPixels - ((Activity) context).getWindow().findViewById(android.R.id.content).getTop();
				viewHeight = (metrics.widthPixels >	metrics.heightPixels - ((Activity) context).getWindow().findViewById(android.R.id.content).getTop()) ? metrics.widthPixels : metrics.heightPixels - ((Activity) context).getWindow().findViewById(android.R.id.content).getTop();
			} else {
				viewWidth = (metrics.widthPixels > metrics.heightPixels - ((Activity) context).getWindow().findViewById(android.R.id.content).getTop()) ? metrics.widthPixels : metrics.heightPixels - ((Activity) context).getWindow().findViewById(android.R.id.content).getTop();
				viewHeight = (metrics.widthPixels < metrics.heightPixels - ((Activity) context).getWindow().findViewById(android.R.id.content).getTop()) ? metrics.widthPixels : metrics.heightPixels - ((Activity) context).getWindow().findViewById(android.R.id.content).getTop();
			}
			
			if (Build.VERSION.SDK_INT <= 12 && Build.VERSION.SDK_INT > 10) {
				viewHeight -= 48;
			}

			/** check the scale */
			float zw = viewWidth / (float) (width);
			// A width or height of 0 makes this a float division by zero, giving Infinity rather
			// than throwing.
			float zh = viewHeight / (float) (height);

			/** Adapt the scale from template to real page */
			float z = (zw > zh) ? zh : zw;
			// z is the smaller ratio, so the whole page fits and the leftover space is split
			// evenly on both sides. Example: view 800x1230, page 768x1024: zw 1.0417, zh 1.2012, z
			// 1.0417; the scaled page is about 800x1066.7, so marginLeft is 0 and marginTop is
			// (1230-1066.7)/2 cast to 81.
			int marginTop = 0;
			int marginLeft = 0;			

			if (viewWidth > width * z) {
				marginLeft = (int) ((viewWidth - width * z) / 2);
			} else {
				marginLeft = 0;
			}
			if (viewHeight > height * z) {
				marginTop = (int) ((viewHeight - height * z) / 2);
			} else {
				marginTop = 0;
			}

			/* Print out the height and the width of the page */
			Log.v("initReader", "xian shi qu yu..." + viewWidth  + "..." + viewHeight + "..." + marginLeft + "..." + marginTop + "..." + width + "..." + height);
	
			tempState.setMarginLeft(marginLeft);
			tempState.setMarginTop(marginTop);
			// setViewWidth and setViewHeight receive the page's own size, not the screen's; the
			// screen size goes to the two setters after the zoom.
			tempState.setViewWidth(width);
			tempState.setViewHeight(height);
			tempState.setZoom(z);
			tempState.setScreenHeight(viewHeight);
			tempState.setScreenWidth(viewWidth);
			
			return true;
		 }
		new AlertDialog.Builder(context).setTitle(StringKeys.alertTitle)
				.setMessage(StringKeys.initFailedMessage)
				.setPositiveButton(StringKeys.okButton, new ReaderDialogClickListener(this, context)).show();
		return false;
	 }

	public MyViewPager getViewPager() {
		return viewPager;
	}

	public void setViewPager(MyViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public Button getButton() {
		return button;
	}

	public void setButton(Button button) {
		this.button = button;
	}

	public Book getOpfInfo() {
		return opfInfo;
	}

	public void setOpfInfo(Book opfInfo) {
		this.opfInfo = opfInfo;
	}

	public ArrayList getPageLayouts() {
		return pageLayouts;
	}

	public void setPageLayouts(ArrayList pageLayouts) {
		this.pageLayouts = pageLayouts;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public View getRootView() {
		return rootView;
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	/**
	 * If the root folder is missing, it and every listed folder are created without further
	 * checks; otherwise only the listed folders that are missing are created. mkdir creates one
	 * level only.
	 */
	public void createDirs()
	{
		File folder = new File(StoragePaths.rootDir);
		if(!folder.exists())
		{
			folder.mkdir();
			folder = new File(StoragePaths.booksDir);
			folder.mkdir();
			folder = new File(StoragePaths.cacheDir);
			folder.mkdir();
			folder = new File(StoragePaths.imagesDir);
			folder.mkdir();
			folder = new File(StoragePaths.downloadsDir);
			folder.mkdir();
			folder = new File(StoragePaths.tempDir);
			folder.mkdir();
		}
		else
		{
			folder = new File(StoragePaths.booksDir);
			if(!folder.exists())
				folder.mkdir();
			folder = new File(StoragePaths.cacheDir);
			if(!folder.exists())
				folder.mkdir();
			folder = new File(StoragePaths.imagesDir);
			if(!folder.exists())
				folder.mkdir();
			folder = new File(StoragePaths.downloadsDir);
			if(!folder.exists())
				folder.mkdir();
			folder = new File(StoragePaths.tempDir);
			if(!folder.exists())
				folder.mkdir();
		}
	}

	public Button getSecondButton() {
		return secondButton;
	}

	public void setSecondButton(Button secondButton) {
		this.secondButton = secondButton;
	}
}

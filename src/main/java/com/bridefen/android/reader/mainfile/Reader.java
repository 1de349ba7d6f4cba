/*
 * Opens a book named in the launching intent, resolves its folder and data directory, and shows
 * its pages in a pager where each page index owns a ScrollLayout whose screen 0 is the page's own
 * node and whose further screens are that node's children. Moving between pages or nodes goes
 * through showPage, goToPage or switchToNode. These first call saveNodeState, which reports the ad
 * and stay statistics of the node being left and releases its media, then empty the affected
 * layouts. Next, preparePage or fillLayout draws backgrounds into neighbouring pages and screens,
 * and selectPage, buildNode and buildLayers draw the full node. currentPage, currentNode,
 * currentLayout, scrollLayout and the overlay list are shared by all of these and must be kept in
 * step with each other. Nodes whose index path is "Application/x-BrideFen-Hidden" open as stacked
 * click overlays that disable paging until resetView pops the last one.
 */
package com.bridefen.android.reader.mainfile;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bridefen.android.ad.AdEngine;
import com.bridefen.android.ad.AdEngineService;
import com.bridefen.android.advertise.AdServiceProvider;
import com.bridefen.android.api.AppSession;
import com.bridefen.android.models.ChannelList;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.common.BitmapManager;
import com.bridefen.android.reader.common.CacheEntry;
import com.bridefen.android.reader.common.playback.PlayScheduler;
import com.bridefen.android.reader.sharedialog.ImageSourceDialog;
import com.bridefen.android.reader.storage.FileCleaner;
import com.bridefen.android.reader.file.PathConfig;
import com.bridefen.android.reader.layout.AdLayoutItem;
import com.bridefen.android.reader.layout.CategoryPanel;
import com.bridefen.android.reader.layout.ClickOverlay;
import com.bridefen.android.reader.layout.ControllerWindow;
import com.bridefen.android.reader.layout.ImageActionLayout;
import com.bridefen.android.reader.layout.HotSpotLayer;
import com.bridefen.android.reader.layout.ImageLayoutItem;
import com.bridefen.android.reader.layout.ItemValidator;
import com.bridefen.android.reader.layout.LayoutItem;
import com.bridefen.android.reader.layout.MediaLayer;
import com.bridefen.android.reader.layout.MediaLayout;
import com.bridefen.android.reader.layout.PageBorders;
import com.bridefen.android.reader.layout.PageControlsBuilder;
import com.bridefen.android.reader.layout.PageElementLayout;
import com.bridefen.android.reader.layout.PageFlipper;
import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.layout.PageSwipeItem;
import com.bridefen.android.reader.layout.ReaderItemInfo;
import com.bridefen.android.reader.layout.TextLayoutItem;
import com.bridefen.android.reader.layout.VideoLayoutItem;
import com.bridefen.android.reader.loader.AdStatsReporter;
import com.bridefen.android.reader.loader.ImageLoader;
import com.bridefen.android.reader.loader.PageIndexer;
import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.reader.model.ElementGroup;
import com.bridefen.android.reader.model.AdInfo;
import com.bridefen.android.reader.model.AdItem;
import com.bridefen.android.reader.model.AdParams;
import com.bridefen.android.reader.model.AdRecord;
import com.bridefen.android.reader.model.ImageElement;
import com.bridefen.android.reader.model.TouchAudioElement;
import com.bridefen.android.reader.model.FocusElement;
import com.bridefen.android.reader.model.Node;
import com.bridefen.android.reader.model.ImageSeries;
import com.bridefen.android.reader.model.ParamMap;
import com.bridefen.android.reader.model.Region;
import com.bridefen.android.reader.model.VideoElement;
import com.bridefen.android.reader.model.TextElement;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Reader extends Activity implements GestureDetector.OnGestureListener,
		View.OnTouchListener, AdServiceProvider {
	static String TAG = "Reader";

	/**
	 * Set back to 0 by exitReader.
	 */
	protected static int sessionState;
	protected static int sessionType;

	/**
	 * Index into both the selected chapter's page names and scrollLayouts; starts at the "next"
	 * extra and is clamped to pageCount - 1 in onCreate.
	 */
	protected int currentPage = 0;
	/**
	 * Number of book pages from the initializer. An index equal to pageCount is the extra page
	 * that preparePage fills with page controls instead of a node, so most methods exclude it.
	 */
	protected int pageCount = 0;

	/**
	 * Bound to AdEngineService in onCreate only when AppConfig.padding is 1, and unbound in
	 * onDestroy under the same condition.
	 */
	protected ServiceConnection serviceConnection;
	public AdRecord adRecordPrimary, adRecordSecondary;
	/**
	 * The span a node was shown: startTime is set on resume and by buildLayers, endTime when the
	 * node is left, paused or exited, and both are handed to every ad report.
	 */
	protected long startTime, endTime;
	/**
	 * Ad names gathered by buildLayers from the background and from each element that has ad info;
	 * reported and cleared by saveNodeState.
	 */
	protected List imageUrls;
	/**
	 * On every resume, each value in each ParamMap is overwritten with the resume time.
	 * reportStats reports the list, and clearAdRecords empties it.
	 */
	public List paramMaps;// 存储一个广告的实体
	/**
	 * onResume inserts an ad record only while this is above zero and currentParams is set.
	 */
	public long adDuration;
	/**
	 * Set by switchToNode when the target child node lives on a different page than the one shown,
	 * and cleared when its parent is the same page.
	 */
	protected boolean jumped = false;
	/**
	 * Label of the node that was shown when the first overlay opened; resetView returns to it once
	 * the last overlay is closed.
	 */
	protected String rootPageName;
	/**
	 * Each of these two lists holds at most one item, the last swipe or flipper built with ad
	 * info, because every add is preceded by a clear or a fresh list. For example, two "slip"
	 * groups with ads leave only the second. saveNodeState reports them and then clears them.
	 */
	protected List swipeItems = null;
	protected List flipperItems = null;
	/**
	 * The book key passed in the intent.
	 */
	public String key;

	/**
	 * The scroll layout.
	 */
	public ScrollLayout scrollLayout;

	/**
	 * The zoom listener.
	 */
	public ZoomTouchListener zoomListener;

	/**
	 * The switch state of the touch zoom.
	 */
	protected boolean touchZoomEnabled;

	/**
	 * List for the overlays.
	 */
	public List overlays;

	/**
	 * The screen being drawn: screen 0 of the current page's scroll layout, or a child screen
	 * chosen by switchToNode or loadChildNode.
	 */
	public static AbsoluteLayout currentLayout;

	/**
	 * Control Window.
	 */
	protected ControllerWindow controllerWindow;

	/**
	 * Root directory path passed in the intent.
	 */
	public static String rootPath;

	/**
	 * Book name, used for the book's folder.
	 */
	public static String name;

	/**
	 * The data directory before it was scoped to a book, and the scoped directory last set.
	 */
	private static String baseDataDir;
	private static String scopedDataDir;

	/**
	 * When present, it forces textSize to 0 and rules out the chapters layout and the controller
	 * window.
	 */
	public String channelCode;
	/**
	 * Static, so it survives later launches of the reader. onCreate only fills it while it is
	 * null, and finishOrLaunch clears it after starting that class.
	 */
	public static String fromActivity = null;
	/**
	 * Handed to the page state as its book info in onCreate.
	 */
	public ChannelList channelList;

	/**
	 * The base directory.
	 */
	public String baseDir;

	/**
	 * The current Layout Tree Node.
	 */
	public Node currentNode;

	/**
	 * The previous Layout Tree Node.
	 */
	public Node previousNode;

	/**
	 * The current scene state.
	 */
	public PageLayoutState pageState;

	/**
	 * Get list of sharable types.
	 */
	public static String[] shareTypes;

	/**
	 * Current Scene Label.
	 */
	public String currentLabel;

	/**
	 * Receives the page touches through onTouch while touch zoom is off; long press is re-enabled
	 * each time a page or child screen is selected.
	 */
	public GestureDetector gestureDetector;

	/**
	 * Its touch paging is turned off while any overlay is open and turned back on by buildNode and
	 * resetView.
	 */
	public MyViewPager viewPager;

	/**
	 * One ScrollLayout per page index, including pageCount. Child 0 is the page's own screen, and
	 * attachChildren adds one more screen per child node.
	 */
	protected ArrayList scrollLayouts;

	/**
	 * Set on the pager in onCreate, once the pager exists.
	 */
	public OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	/**
	 * The page the pager showed before the last selection, and the page it selected last.
	 */
	static int screenMode;
	static int lastPosition;

	/**
	 * Creates the collections and helpers before onCreate uses them. serviceConnection in
	 * particular must exist before bindService, and overlays before any page is selected.
	 */
	public void initState() {
		Log.v(TAG, "start.......");

		currentNode = new Node();
		gestureDetector = new GestureDetector(this);
		imageUrls = new ArrayList();
		paramMaps = new ArrayList();
		adRecordPrimary = new AdRecord();
		adRecordSecondary = new AdRecord();
		serviceConnection = new ReaderServiceConnection(this);
		overlays = new ArrayList();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate...");
		super.onCreate(savedInstanceState);
		// Android requires the window feature to be requested before any content view is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initState();
		// Loads padding, textSize and maxPages, which the rest of onCreate branches on.
		AppConfig.load(this);
		// With padding 1 the ad service is bound. Otherwise the static adService is reset to null,
		// so the paths that check it (clearAdRecords, onResume, onDestroy) skip the service.
		if (AppConfig.padding == 1) {
			Log.v(TAG, "guang gao qi dong ...");
			Intent adIntent = new Intent(this, AdEngineService.class);
			bindService(adIntent, serviceConnection, BIND_AUTO_CREATE);
		} else {
			adService = null;
		}
		// Runs before baseDir is known. Because TextUtils.isEmpty treats null as empty,
		// copyHeaders is skipped here and only the temp directory is deleted.
		cleanupTempFiles();

		// get book key
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// fromActivity 保持不变
			if (fromActivity == null)
				fromActivity = extras.getString("FROM");
			key = extras.getString("key");
			rootPath = extras.getString("rootPath");
			name = extras.getString("NAME");
			channelCode = extras.getString("channel_code");
			// A channel code selects display mode 0, which also makes the encryption check below
			// read the asset instead of the book folder.
			if (channelCode != null) {
				AppConfig.textSize = 0;
			}
			String types = extras.getString("shareTypes");
			if (types != null)
				shareTypes = types.split(",");
			contentId = extras.getString("CONTENTID");
			// the book the ad reports name, as this reader's own ad report does
			AdStatsReporter.getInstance().setSessionId(contentId);
			// getInt returns 0 when "next" is absent, so the book then opens at its first page.
			this.currentPage = extras.getInt("next");
			uid = extras.getString("uid");
		} else {
			// Without extras the reader falls back to display mode 0.
			AppConfig.textSize = 0;
		}

		/*
		 * Initialize the View.
		 */
		ReaderInitializer ri = new ReaderInitializer();
		// The chapters layout is used only when the showChapters resource is "Y" and no channel
		// code was given; the same condition creates the controller window further down.
		if (getString(R.string.showChapters).equalsIgnoreCase("Y") && channelCode == null) {
			ri.setRootView(this.getLayoutInflater().inflate(R.layout.reader_main, null));
		} else {
			ri.setRootView(this.getLayoutInflater().inflate(R.layout.mainview, null));
		}

		// "singlebook" is compared case-insensitively and reads the book from the asset base path.
		if (rootPath != null && rootPath != "" && rootPath.equalsIgnoreCase("singlebook")) {
			baseDir = getString(R.string.assetBasePath);
			ri.createDirs();
		} else if (rootPath != null && name != null) {
			// The book name must resolve inside booksDir. A name such as "../x" resolves outside
			// it, so the name is dropped and baseDir is left empty, as when no book is named.
			PathConfig.init(rootPath);
			if (isInsideDir(PathConfig.booksDir, name)) {
				baseDir = PathConfig.booksDir + name + "/";
			} else {
				name = null;
				baseDir = "";
				ri.createDirs();
			}
		} else {
			baseDir = "";
			ri.createDirs();
		}
		// The data directory is scoped to a folder named after the book, when there is one.
		if (scopedDataDir == null || !scopedDataDir.equals(PathConfig.dataDir)) {
			baseDataDir = PathConfig.dataDir;
		}
		scopedDataDir = name != null ? baseDataDir + name + "/" : baseDataDir;
		PathConfig.dataDir = scopedDataDir;

		// Display mode 1 reads the book from disk, so encryption is 1 when encryption.xml exists
		// under baseDir. Any other mode is 1 only when the asset encryption.xml opens; an
		// IOException leaves it at 0.
		int ts = AppConfig.textSize;

		int encryption;
		/*
		 * Get encryption state.
		 */
		if (ts == 1) {
			File f = new File(baseDir + "encryption.xml");
			encryption = f.exists() ? 1 : 0;
		} else {
			encryption = 0;
			AssetManager am = getAssets();
			InputStream in = null;
			try {
				in = am.open("encryption.xml");
				encryption = 1;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		if (getString(R.string.isZoomActive).equalsIgnoreCase("Y")) {
			touchZoomEnabled = true;
		} else {
			touchZoomEnabled = false;
		}

		/*
		 * Create and set pageState if it does not already exist.
		 */
		if (pageState == null) {
			pageState = new PageLayoutState();
		}
		pageState.setBookTitle(name);
		pageState.setCacheKey(key);
		pageState.setCacheMode(encryption);
		pageState.setDisplayMode(ts);
		pageState.setBookInfo(channelList);

		// When initialization fails, nothing below runs and no content view is set.
		boolean initialized = ri.initReader(this, baseDir, pageState);

		if (initialized) {
			Button btn = ri.getSecondButton();
			if (btn != null) {
				// With maxPages 1 the second button is hidden instead of paging.
				if (AppConfig.maxPages == 1) {
					btn.setVisibility(View.GONE);
				} else {
					btn.setOnClickListener(new PageButtonListener(this));
				}
			}

			this.viewPager = ri.getViewPager();
			viewPager.setOnPageChangeListener(pageChangeListener);

			this.pageCount = ri.getPageCount();
			// For example, pageCount 10 with "next" 15 opens page 9.
			if (currentPage >= pageCount) {
				currentPage = pageCount - 1;
			}

			// Starts at the chapter's first page; selectPage below replaces it with the node of
			// currentPage.
			currentNode = pageState.findPageByName(this,
					(String) pageState.getSelectedChapter().getPageNames().get(0));

			this.scrollLayouts = ri.getPageLayouts();
			// preparePage draws the background into screen 0 first, so buildNode finds the screen
			// non-empty and does not draw it again. selectPage then adds the elements, and each
			// neighbour gets only its background. Page 0 has no previous page to prepare, and the
			// pager only needs moving when the start page is not 0.
			screenMode = lastPosition = currentPage;
			preparePage(currentPage);
			selectPage(currentPage);
			if (currentPage == 0) {
				preparePage(currentPage + 1);
			} else {
				preparePage(currentPage + 1);
				preparePage(currentPage - 1);
				viewPager.setCurrentItem(currentPage);
			}

			if (currentPage != pageCount) {
				// Fills the first child screen with the first child's background when the page
				// node has children.
				if (currentNode.getChildren() != null)
					loadAdjacent(1);
			}

			setContentView(ri.getRootView());

			if (getString(R.string.timer).equalsIgnoreCase("Y")) {
				// The refresh task is posted only when the timer resource is "Y".
				ri.getRootView().post(new RefreshRunnable(this));
			}
			if (currentNode.getBackground() != null) {
				// Registers the shown page's background path with the bitmap manager, as showPage
				// and switchToNode do for the page they show.
				BitmapManager.getInstance().setExemptSuffix(currentNode.getBackground().getPath());
			}

			gestureDetector.setIsLongpressEnabled(true);
			if (getString(R.string.showChapters).equalsIgnoreCase("Y") && channelCode == null) {
				// Double tap handling and the controller window exist only with the chapters
				// layout; onKeyUp closes the controller's drawer on back.
				gestureDetector.setOnDoubleTapListener(new Factory(this));
				controllerWindow = new ControllerWindow(this, pageState);
			}
		}
	}

	/**
	 * 获取Node节点内各个Layout数组，生成节点布局
	 * 
	 * @param pageName
	 *            该节点名称
	 * @param parent
	 *            生成的布局父容器
	 */
	protected void buildLayers(String pageName, AbsoluteLayout parent) {
		// Draws only for the current node: the label is compared case-insensitively, so
		// addNodeClick with any other node's label draws nothing. Layers are attached in a fixed
		// order, page elements first and the category menu last, so later layers sit above earlier
		// ones.
		if (currentNode == null || parent == null || pageName == null
				|| !pageName.equalsIgnoreCase(currentNode.getLabel()))
			return;

		// Restarts the span that saveNodeState later reports for the ad names gathered here.
		startTime = System.currentTimeMillis();
		ReaderItemInfo itemInfo = new ReaderItemInfo();
		// Elements are tagged with currentLabel, which may differ from pageName only by case.
		itemInfo.setLabel(currentLabel);

		/*
		 * Image layer.
		 */
		if (currentNode.getBackground() != null && currentNode.getBackground().getAdInfo() != null) {
			// The background is only counted for ads here; buildNode, preparePage or fillLayout
			// draws it.
			imageUrls.add(currentNode.getBackground().getAdInfo().getName());
		}

		/*
		 * PageElement layer.
		 */
		if (currentNode.getImages() != null && currentNode.getImages().size() > 0) {
			for (ImageElement p : (List<ImageElement>) currentNode.getImages()) {
				if (p.getAdInfo() != null) {
					imageUrls.add(p.getAdInfo().getName());
				}
				PageElementLayout element = new PageElementLayout(p);
				element.attach(this, parent, pageState, itemInfo);
			}
		}

		/*
		 * Text layer.
		 */
		if (currentNode.getTexts() != null && currentNode.getTexts().size() > 0) {
			for (Object obj : currentNode.getTexts()) {
				TextElement textElement = (TextElement) obj;
				if (textElement.getAdInfo() != null) {
					imageUrls.add(textElement.getAdInfo().getName());
				}
				new TextLayoutItem(textElement).attach(this, parent, pageState, itemInfo);
			}
		}

		/*
		 * Video layer.
		 */
		if (currentNode != null && currentNode.getVideos().size() > 0) {
			for (Object obj : currentNode.getVideos()) {
				VideoElement videoElement = (VideoElement) obj;
				new VideoLayoutItem(videoElement).attach(this, parent, pageState, itemInfo);
			}
		}

		/*
		 * Button layer.
		 */
		if (currentNode.getElementGroups() != null && currentNode.getElementGroups().size() > 0) {
			for (Iterator iterator1 = currentNode.getElementGroups().iterator(); iterator1.hasNext();) {
				ElementGroup btn = (ElementGroup) iterator1.next();
				// Groups without a page are skipped entirely.
				if (btn.getPages().isEmpty())
					continue;

				// A group is one of three kinds: one with a blank item becomes a swipe with its
				// overlay shown, type "slip" becomes a plain swipe, and any other becomes a page
				// flipper.
				if (ItemValidator.hasBlankItem(btn)) {
					PageSwipeItem psi = new PageSwipeItem(btn);
					psi.setOverlayShown(true);
					psi.attach(this, parent, pageState, itemInfo);

					if (btn.getAdInfo() != null) {
						if (swipeItems != null) {
							swipeItems.clear();
							swipeItems.add(psi);
						} else {
							swipeItems = new ArrayList();
							swipeItems.add(psi);
						}
					}
				} else if ("slip".equals(btn.getType())) {
					// 设置公共层Slip
					PageSwipeItem psi = new PageSwipeItem(btn);
					psi.attach(this, parent, pageState, itemInfo);

					if (btn.getAdInfo() != null) {
						if (swipeItems != null) {
							swipeItems.clear();
							swipeItems.add(psi);
						} else {
							swipeItems = new ArrayList();
							swipeItems.add(psi);
						}
					}
				} else {
					// 设置公共层page-flip
					PageFlipper pf = new PageFlipper(btn);
					pf.attach(this, parent, pageState, itemInfo);

					if (btn.getAdInfo() != null) {
						if (flipperItems != null) {
							flipperItems.clear();
							flipperItems.add(pf);
						} else {
							flipperItems = new ArrayList();
							flipperItems.add(pf);
						}
					}
				}
			}
		}

		/*
		 * Image layer.
		 */
		if (currentNode.getFocusElements() != null && currentNode.getFocusElements().size() > 0) {
			for (Object obj : currentNode.getFocusElements()) {
				FocusElement imageElement = (FocusElement) obj;
				HotSpotLayer il = new HotSpotLayer(imageElement);
				il.attach(this, parent, pageState, itemInfo);
			}
		}

		/*
		 * Action layer.
		 */
		if (currentNode.getRegions() != null && currentNode.getRegions().size() > 0) {
			// Each region gets the layer id the indexer assigns to it.
			PageIndexer ir = new PageIndexer();

			for (Object obj : currentNode.getRegions()) {
				Region region = (Region) obj;
				int layerId = ir.indexOf(region);
				ImageActionLayout ial = new ImageActionLayout(region, layerId);
				ial.attach(this, parent, pageState, itemInfo);
			}
		}

		/*
		 * Media filename layer.
		 */
		if (currentNode.getTouchAudios() != null && currentNode.getTouchAudios().size() > 0) {
			for (Object o : currentNode.getTouchAudios()) {
				// Media layer.
				TouchAudioElement chapterInfo = (TouchAudioElement) o;
				MediaLayout ml = new MediaLayout(chapterInfo);
				ml.attach(this, parent, pageState, itemInfo);

			}
		}

		/*
		 * Media layer.
		 */
		if (currentNode.getImageSeries() != null && currentNode.getImageSeries().size() > 0) {
			for (Object obj : currentNode.getImageSeries()) {
				// Media layer.
				ImageSeries pageInfo = (ImageSeries) obj;
				MediaLayer ml = new MediaLayer(pageInfo);
				ml.attach(this, parent, pageState, itemInfo);
			}
		}

		/*
		 * Ad layer.
		 */
		if (currentNode.getAdPlaceholders() != null && currentNode.getAdPlaceholders().size() > 0) {
			for (Object object : currentNode.getAdPlaceholders()) {
				AdItem adItem = (AdItem) object;
				AdLayoutItem ali = new AdLayoutItem(adItem);
				ali.attach(this, parent, pageState, itemInfo);
			}
		}

		// The category menu is added last, above every layer.
		if (this.getString(R.string.showCategory).equalsIgnoreCase("Y")) {

			CategoryPanel cp = new CategoryPanel();
			cp.buildMenu(this, parent, pageState);
		}
	}

	/**
	 * 创建节点布局
	 * 
	 * @param node
	 *            节点
	 * @param parent
	 *            布局容器
	 */
	public AbsoluteLayout buildNode(Node node, AbsoluteLayout parent) {
		// With a null node nothing happens and parent is returned unchanged.
		if (node != null) {
			// Overlay nodes keep the overlay list and the playback items; any other node clears
			// the list and filters playback for the current page and screen.
			if (!node.getIndexPath().equalsIgnoreCase("Application/x-BrideFen-Hidden")) {
				overlays.clear();
				ViewRecycler.getInstance().filterPlaybackItems(currentPage, scrollLayout.getCurrentScreen());
			}

			/*
			 * Draw the background layer.
			 */
			// The background is drawn here only into an empty screen; preparePage and
			// fillLayout have drawn it into the others.
			if (parent.getChildCount() == 0) {
				ReaderItemInfo itemInfo = new ReaderItemInfo();
				itemInfo.setLabel(node.getLabel());

				if (node.getBackground() != null) {
					ImageLayoutItem layer = new ImageLayoutItem(node.getBackground());
					// After the background is attached, the newest bitmap cache entry is marked
					// with state 1, as preparePage and fillLayout do.
					if (layer.attach(this, parent, pageState, itemInfo)) {
						if (!BitmapManager.getInstance().getEntries().isEmpty()) {
							((CacheEntry) BitmapManager.getInstance().getEntries().lastElement())
									.setState(1);
						}
					}
				}
			}
			// Paging is enabled here for every node drawn.
			viewPager.setTouchEnabled(true);
			scrollLayout.setScrollEnabled(true);

			// With zoom on, the zoom listener takes the screen's touches instead of this activity,
			// so they do not reach the gesture detector through onTouch.
			if (touchZoomEnabled) {
				Log.v(TAG, "监听事件");
				zoomListener = null;
				zoomListener = new ZoomTouchListener(parent, this);
				parent.setOnTouchListener(zoomListener);
			} else {
				parent.setOnTouchListener(this);
			}

			ReaderItemInfo rii = new ReaderItemInfo();
			rii.setLabel(currentLabel);

			/*
			 * Music layer.
			 */
			if (node.getBackgroundAudio() != null) {
				PlayScheduler mm = new PlayScheduler();
				// Overlay nodes start their music with index -1; other nodes start with the
				// current page and screen.
				if (node.getIndexPath().equalsIgnoreCase("Application/x-BrideFen-Hidden")) {
					mm.setStartIndex(-1);
				} else {

					mm.setStartIndex(currentPage);
					mm.setStartCoord(scrollLayout.getCurrentScreen());
				}
				mm.start(this, pageState, node.getBackgroundAudio(), parent);
			}

			buildLayers(node.getLabel(), parent);
		}

		return parent;
	}

	/**
	 * 选择页面，创建节点布局
	 * 
	 * @param index
	 *            页面索引
	 */
	public AbsoluteLayout selectPage(int index) {
		// Unlike clearOverlays, only the list is emptied here; the overlays are not dismissed.
		overlays.clear();
		scrollLayout = (ScrollLayout) scrollLayouts.get(index);
		currentLayout = (AbsoluteLayout) scrollLayout.getChildAt(0);
		if (index != pageCount) {
			currentNode = pageState.findPageByName(this,
					(String) pageState.getSelectedChapter().getPageNames().get(index));

			if (currentNode == null) {
				return currentLayout;
			}

			// Child screens must exist before buildNode, because later methods index them by child
			// number.
			attachChildren(currentNode);
			currentLabel = currentNode.getLabel();
			currentLayout = buildNode(currentNode, currentLayout);
		}

		currentLayout.setFocusable(true);
		currentLayout.setLongClickable(true);
		gestureDetector.setIsLongpressEnabled(true);

		return currentLayout;
	}

	/**
	 * Ads and stats are reported before records are cleared and media is released.
	 */
	public void exitReader() {
		// Closes the span that the ad reports below use.
		endTime = System.currentTimeMillis();
		AdStatsReporter.getInstance().reportPageAds(imageUrls, startTime, endTime,
				(currentNode.getLabel()), this);
		reportStats();
		clearAdRecords();

		// Clean up after.
		Reader.this.cleanupTempFiles();
		ViewRecycler.getInstance().stopAllPlaybacks();
		ViewRecycler.getInstance().releasePlayers();
		sessionState = 0;
		BitmapManager.getInstance().clear();
		// Media and bitmaps are released before the activity finishes or launches its caller.
		this.finishOrLaunch();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean evt = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (controllerWindow != null && controllerWindow.drawer != null
					&& controllerWindow.drawer.isOpened()) {
				controllerWindow.drawer.close();
			} else {
				exitReader();
			}
			evt = true;
		} else {
			evt = super.onKeyUp(keyCode, event);
		}
		return evt;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored.
		if (resultCode == Activity.RESULT_OK) {
			boolean saved;
			switch (requestCode) {
			// The gallery's request loads a background from the returned Uri, and the camera's
			// loads the stored one, both for the current node. Any other request rebuilds the
			// current page.
			case ImageSourceDialog.REQUEST_GALLERY:
				saved = ImageLoader.loadBackgroundFromUri(this, data,
						currentNode.getLabel());
				if (!saved) {
					Toast.makeText(this, getString(R.string.toast_file_cant_load),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case ImageSourceDialog.REQUEST_CAMERA:
				saved = ImageLoader.loadBackground(currentNode.getLabel());
				if (!saved) {
					Toast.makeText(this, getString(R.string.toast_file_cant_load),
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				// Rebuilding also replaces the root view with the page layout as the content view.
				currentLayout = selectPage(currentPage);
				setContentView(currentLayout);
				break;
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		if (gestureDetector != null && event != null) {
			try {
				result = gestureDetector.onTouchEvent(event);
			} catch (NullPointerException e) {
				result = false;
			}
		}
		return result;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings are reported as consumed, while onDown, onScroll and onSingleTapUp return false.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	// On scroll is not handled here.
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Returns null when the asset cannot be opened as a file descriptor, after the IOException is
	 * printed.
	 */
	public AssetFileDescriptor openAssetFd(String assetPath) {
		AssetFileDescriptor afd = null;
		AssetManager assetManager = this.getAssets();
		try {
			afd = assetManager.openFd(assetPath);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		return afd;
	}

	/**
	 * Does nothing for the page already shown. The pager jumps to the page, which is then shown
	 * as after a swipe.
	 */
	public void goToPage(int page) {
		if (currentPage != page) {
			// The pager jumps without animation, and both recorded positions are updated before
			// the page is built.
			viewPager.setCurrentItem(page, false);
			screenMode = lastPosition = page;
			showPage(page);
		}
	}

	/**
	 * Shows the page the pager has settled on: the page left is saved, the page shown gets its
	 * background and elements, its neighbours their backgrounds only.
	 */
	public void showPage(int page) {
		// The extra page at pageCount is never shown through here.
		if (page < 0 || page >= pageCount) {
			return;
		}
		// saveNodeState runs only on a real page change, so refreshPages rebuilds the same page
		// without reporting it.
		if (page != currentPage) {
			saveNodeState();
			currentPage = page;
		}
		Node node = pageState.findPageByName(this,
				(String) pageState.getSelectedChapter().getPageNames().get(page));
		if (node != null && node.getBackground() != null) {
			BitmapManager.getInstance().setExemptSuffix(node.getBackground().getPath());
		}
		// All three layouts are emptied first so that the child-count check in preparePage lets
		// their backgrounds be drawn again.
		recycleLayout(page);
		recycleLayout(page - 1);
		recycleLayout(page + 1);
		preparePage(page);
		selectPage(page);
		// Returns the page to its own screen, since child screens of the new page have been
		// emptied.
		scrollLayout.snapToScreen(0);
		if (currentNode != null && currentNode.getChildren() != null) {
			attachChildren(currentNode);
			loadAdjacent(1);
		}
		preparePage(page - 1);
		preparePage(page + 1);
	}

	/**
	 * The next-page button: moves the pager one page on, up to the last page.
	 */
	public void nextPage() {
		// For example, with 5 pages and currentPage 4 nothing happens.
		if (currentPage < pageCount - 1) {
			goToPage(currentPage + 1);
		}
	}

	/** Closes the overlays open over the page. */
	public void clearOverlays() {
		for (Object o : overlays) {
			((ClickOverlay) o).dismiss();
		}
		overlays.clear();
	}

	/**
	 * Rebuilds the page shown.
	 */
	public void refreshPages() {
		// Because the page equals currentPage, no statistics are reported; the page, its
		// neighbours and the first child screen are redrawn.
		showPage(currentPage);
	}

	/**
	 * Draws the background of a node into a layout (an overlay).
	 */
	public void addNodeView(Node node, AbsoluteLayout layout) {
		if (node.getBackground() != null) {
			ReaderItemInfo info = new ReaderItemInfo();
			info.setLabel(node.getLabel());
			new ImageLayoutItem(node.getBackground()).attach(this, layout, pageState, info);
		}
	}

	/**
	 * Builds the elements of a node into a layout (an overlay).
	 */
	public void addNodeClick(Node node, AbsoluteLayout layout) {
		buildLayers(node.getLabel(), layout);
	}

	/**
	 * The OK of the alert shown when the book cannot be opened.
	 */
	public void onDialogConfirmed() {
		finish();
	}

	/**
	 * 节点跳转
	 */
	public void switchToNode(String targetLabel) {
		// 取得目标节点，并对当前节点保存
		if (!currentNode.getLabel()
				.equalsIgnoreCase(pageState.findPageByName(this, targetLabel).getLabel())) {
			// When the target is a page of the chapter, currentPage moves to it; a child node's
			// label leaves currentPage as it was.
			for (int i = 0; i < pageState.getSelectedChapter().getPageNames().size(); i++) {
				if (((String) pageState.getSelectedChapter().getPageNames().get(i)).equalsIgnoreCase(targetLabel)) {
					currentPage = i;
					break;
				}
			}

			// Runs after currentPage is updated but before currentNode changes, so the statistics
			// go to the node being left and previousNode becomes that node.
			saveNodeState();

			if (pageState.findPageByName(this, targetLabel) != null) {
				currentNode = pageState.findPageByName(this, targetLabel);
				if (currentNode.getBackground() != null) {
					BitmapManager.getInstance().setExemptSuffix(
							pageState.findPageByName(this, targetLabel).getBackground().getPath());
				} else {
					// Without a background, the exempt suffix is set to "".
					BitmapManager.getInstance().setExemptSuffix("");
				}
			} else {
				return;
			}

			// 设定默认跳转页码
			int nextPageNumber = 0;

			// 如果子集标志为"Application/x-BrideFen-Hidden"，则以遮罩方式处理
			if ("Application/x-BrideFen-Hidden".equalsIgnoreCase(currentNode.getIndexPath())) {
				if (overlays.size() > 0) {
					int overlaySize = overlays.size();
					for (int i = 0; i < overlaySize; i++) {
						ClickOverlay co = (ClickOverlay) overlays.get(i);
						if (co.getLabel().equalsIgnoreCase(targetLabel)) {
							// For example, with overlays [A, B, C] and target B at i 1, startIndex
							// becomes 2 and endIndex 3. The loop removes index 1 twice, dropping B
							// and C, leaving [A], and the new overlay for B makes it [A, B].
							int startIndex = overlays.lastIndexOf(co);
							// remove this overlay and all after it
							int endIndex = overlays.size();
							startIndex += 1;
							while (startIndex <= endIndex) {
								co = (ClickOverlay) overlays.remove(i);
								endIndex--;
								co.dismiss();
							}
							break;
						}
					}
				} else {
					// With no overlay open yet, the node being left becomes the root that
					// resetView returns to.
					rootPageName = previousNode.getLabel();
				}

				// The new overlay is opened over the screen shown and records the target node.
				ClickOverlay co = new ClickOverlay(this, currentLayout, pageState,
						currentNode);

				overlays.add(co);

				// Paging stays disabled while any overlay is open. resetView re-enables it when
				// the last one is removed.
				viewPager.setTouchEnabled(false);
				scrollLayout.setScrollEnabled(false);
				return;
			} else {
				// Every screen of the target page is emptied, and currentLayout becomes the one at
				// the current screen.
				scrollLayout = (ScrollLayout) scrollLayouts.get(currentPage);

				for (int i = 0; i < scrollLayout.getChildCount(); i++) {
					AbsoluteLayout ar = (AbsoluteLayout) scrollLayout.getChildAt(i);
					ar.removeAllViews();
					if (scrollLayout.getCurrentScreen() == i) {
						currentLayout = ar;
					}
				}
				// 回收上一页的layout
				recycleLayout(currentPage - 1);
				// 回收下一页的layout
				recycleLayout(currentPage + 1);
				// 如果当前节点是属于一个包含多个子集的信息
				if (currentNode.getPageCount() > 0) {
					nextPageNumber = currentNode.getPageCount();
					jumped = true;

					// 遍历节点页面
					for (int i = 0; i < pageState.getSelectedChapter().getPageNames().size(); i++) {
						if (((String) pageState.getSelectedChapter().getPageNames().get(i))
								.equalsIgnoreCase(currentNode.getParent().getLabel())) {
							// 保存上一页码，判断两者页面是否相同
							int prevPage = currentPage;
							currentPage = i;
							if (prevPage == currentPage) {
								jumped = false;
							}
							break;
						}
					}
					scrollLayout = (ScrollLayout) scrollLayouts.get(currentPage);
					if (currentNode.getParent() != null) {
						attachChildren(currentNode.getParent());
					}
					// The screen is chosen, the page emptied, and the screens around it cleared
					// before loadChildNode draws the child and the screens on either side get
					// their backgrounds.
					currentLayout = (AbsoluteLayout) scrollLayout.getChildAt(nextPageNumber);
					recycleLayout(currentPage);
					clearNeighbors(nextPageNumber);
					loadChildNode(nextPageNumber);
					loadAdjacent(nextPageNumber - 1);
					loadAdjacent(nextPageNumber + 1);
				} else {
					// A top-level page gets its background, then its child screens, then its full
					// drawing.
					preparePage(currentPage);// 全屏背景的处理 只加载背景
					attachChildren(currentNode);
					selectPage(currentPage);
				}
				preparePage(currentPage + 1);
				preparePage(currentPage - 1);
				if (currentNode.getChildren() != null)
					loadAdjacent(1);
				// The pager moves without animation, and the scroll layout snaps to the child's
				// screen, or to screen 0 for a top-level page.
				viewPager.setCurrentItem(currentPage, false);
				screenMode = lastPosition = currentPage;
				if (nextPageNumber != -1)
					scrollLayout.snapToScreen(nextPageNumber);
			}
		}
	}

	@Override
	protected void onPause() {
		Log.v(TAG, "onPause");
		endTime = System.currentTimeMillis();
		ViewRecycler.getInstance().pauseAllPlaybacks();
		if (ViewRecycler.currentPlayer != null) {
			ViewRecycler.currentPlayer.pause();
		}
		ViewRecycler.getInstance().pauseAllExcept((FileCallback) null);
		ViewRecycler.getInstance().stopPageListenersExcept(null);
		AdStatsReporter.getInstance().reportPageAds(imageUrls, startTime, endTime,
				(currentNode.getLabel()), this);
		AdStatsReporter.getInstance().reportCountAds(swipeItems, flipperItems, startTime, endTime,
				(currentNode.getLabel()), this);
		// 上报停留时间
		reportStats();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v(TAG, "onResume");
		startTime = System.currentTimeMillis();
		// Each stored value becomes the resume time as a decimal string, for example 12345 becomes
		// "12345".
		if (!paramMaps.isEmpty()) {
			for (Object params : paramMaps) {
				ParamMap record = (ParamMap) params;
				Set entries = record.getParams().entrySet();
				for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
					Map.Entry pair = (Map.Entry) iterator
							.next();
					pair.setValue((new StringBuilder()).append(startTime)
							.toString());
					Log.v(TAG, (new StringBuilder()).append(startTime).toString());
				}

			}
		}

		if (adService != null) {
			// The pending ad is inserted once, with a duration measured from the resume time just
			// set; currentParams is then cleared.
			if (adDuration > 0 && currentParams != null) {
				try {
					adService.insert(AppSession.appId, "1",
							currentParams.getAdId(), startTime, System.currentTimeMillis()
									- startTime, contentId, currentNode.getLabel());
				} catch (RemoteException e1) {
					e1.printStackTrace();
				}
				currentParams = null;
			}
		}
		ViewRecycler.getInstance().resumeAllPlaybacks();
		ViewRecycler.getInstance().resumeAllExcept((FileCallback) null);

		// The current player may be null here, so it is checked before resuming.
		if (ViewRecycler.currentPlayer != null) {
			ViewRecycler.currentPlayer.resume();
		}

		ViewRecycler.getInstance().startPageListenersExcept(null);

	}

	@Override
	public void onDestroy() {
		Log.v(TAG, "onDestry...???");
		ViewRecycler.getInstance().stopAllPlaybacks();
		ViewRecycler.getInstance().releaseAllExcept((FileCallback) null);
		ViewRecycler.getInstance().releaseAllExcept((FileCallback) null);
		ViewRecycler.getInstance().releasePlayers();

		// Unbinds only when the bind path was taken and the service is set.
		if (AppConfig.padding == 1 && adService != null) {
			Log.v(TAG, "服务解除绑定");
			unbindService(serviceConnection);
		}
		ViewRecycler.getInstance().releaseAllExcept((FileCallback) null);
		ViewRecycler.getInstance().replacePageListeners(null);
		ViewRecycler.releasePools();
		super.onDestroy();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d("isRun", "onConfigurationChanged");
		// 检测屏幕的方向：纵向或横向
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.d("isRun", "当前屏幕切换成横屏显示");
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.d("isRun", "当前屏幕切换成竖屏显示");
		}
	}

	/**
	 * 节点填充
	 * 
	 */
	public void loadChildNode(int childIndex) {
		// Index 0 or below selects the page itself. A higher index is a 1-based child screen: for
		// example, 2 draws the node's children[1], or its parent's children[1] when the node is a
		// child, into screen 2.
		if (childIndex <= 0) {
			selectPage(currentPage);
		} else {
			if (currentNode == null) {
				return;
			}
			// Returns without drawing for a top-level node that has no children.
			if (currentNode.getParent() == null
					&& (currentNode.getChildren() == null || currentNode.getChildren().size() < 1)) {
				return;
			}

			/*
			 * Load the current page.
			 */
			if (currentNode.getParent() == null) {
				/*
				 * Child of this page.
				 */
				if (currentNode.getChildren().get(childIndex - 1) != null)
					currentNode = (Node) currentNode.getChildren().get(childIndex - 1);
			} else {
				/*
				 * Super layout's child.
				 */
				currentNode = (Node) currentNode.getParent().getChildren().get(childIndex - 1);
			}

			currentLabel = currentNode.getLabel();
			currentLayout = (AbsoluteLayout) scrollLayout.getChildAt(childIndex);

			buildNode(currentNode, currentLayout);
			currentLayout.setFocusable(true);
			currentLayout.setLongClickable(true);
			gestureDetector.setIsLongpressEnabled(true);
		}
	}

	public void loadAdjacent(int index) {
		// Fills one screen with its node's background only. Index 0 or below refills the page's
		// own screen, and an index past the child count leaves the screen unchanged.
		AbsoluteLayout child = (AbsoluteLayout) scrollLayout.getChildAt(index);

		String nodeName = null;
		if (index <= 0) {
			// 填充主层
			preparePage(currentPage);
		} else {
			if (currentNode.getParent() == null) {
				// 遍历子集
				if (index <= currentNode.getChildren().size()) {
					if (currentNode.getChildren().get(index - 1) != null) {
						nodeName = ((Node) currentNode.getChildren().get(index - 1)).getLabel();
					}
				}
			} else {
				if (index <= currentNode.getParent().getChildren().size()) {
					nodeName = ((Node) currentNode.getParent().getChildren().get(index - 1)).getLabel();
				}
			}
			if (nodeName != null) {
				// 填充子集
				fillLayout(pageState.findPageByName(this, nodeName), child);
			}
		}
	}

	/**
	 * 根据节点目录，填充容器
	 */
	public void attachChildren(Node node) {
		// Adds one empty screen per child only while the scroll layout holds just screen 0, so
		// repeated calls add nothing. For example, 3 children give screens 0 to 3.
		if (node.getChildren() != null && scrollLayout.getChildCount() == 1) {
			for (int i = 0; i < node.getChildren().size(); i++) {
				AbsoluteLayout ca = new AbsoluteLayout(this);
				scrollLayout.addView(ca);
			}
		}
	}

	/**
	 * 加载前后节点单元
	 */
	public void refreshNeighbors(int childIndex) {
		// Refills the child screens on either side and the neighbour pages' backgrounds.
		loadAdjacent(childIndex + 1);
		loadAdjacent(childIndex - 1);
		preparePage(currentPage + 1);
		preparePage(currentPage - 1);
	}

	/**
	 * 清除前一个和后一个
	 */
	public void clearNeighbors(int index) {
		// For example, with index 2, child 1's background path is pinned and other bitmaps are
		// recycled. Screens 1 and 3 are emptied, and screen 2 is refilled with that background.
		pendingTitle = "";
		cleanupTempFiles();
		Node pState = pageState.findPageByName(this,
				(String) pageState.getSelectedChapter().getPageNames().get(currentPage));
		String scrollImg = "";
		/*
		 * Record the child's background image.
		 */
		if (pState.getChildren() != null && index > 0
				&& ((Node) pState.getChildren().get(index - 1)).getBackground() != null) {
			scrollImg = ((Node) pState.getChildren().get(index - 1)).getBackground().getPath();
			BitmapManager.getInstance().setExemptSuffix(scrollImg);
			BitmapManager.getInstance().recycleExceptSuffix(scrollImg);
		}

		if (index == 0) {
			/*
			 * Use the current node background.
			 */
			if (pState.getBackground() != null) {
				scrollImg = pState.getBackground().getPath();
			}
			BitmapManager.getInstance().setExemptSuffix(scrollImg);
			BitmapManager.getInstance().recycleExceptSuffix(scrollImg);
		}
		recycleLayout(currentPage - 1);
		recycleLayout(currentPage + 1);

		/*
		 * Clear the child layouts.
		 */
		if (index + 1 < scrollLayout.getChildCount()) {
			AbsoluteLayout cn = (AbsoluteLayout) scrollLayout.getChildAt(index + 1);
			cn.removeAllViews();
		}

		if (index - 1 > -1) {
			AbsoluteLayout cp = (AbsoluteLayout) scrollLayout.getChildAt(index - 1);
			cp.removeAllViews();
		}

		loadAdjacent(index);
	}

	final void preparePage(int pageNumber) {
		// Accepts 0 to pageCount. The extra page at pageCount gets the page controls, and any
		// exception from building them is discarded.
		if (pageNumber > pageCount || pageNumber < 0)
			return;

		// 看看是否到了目录界面
		if (pageNumber == pageCount) {
			try {
				ScrollLayout sl = (ScrollLayout) scrollLayouts.get(pageNumber);
				AbsoluteLayout al = (AbsoluteLayout) sl.getChildAt(0);
				PageControlsBuilder pcb = new PageControlsBuilder();
				pcb.addPageControls(this, al, pageState, name);
			} catch (Exception e) {
			}
			return;
		}

		Node pState = pageState.findPageByName(this,
				(String) pageState.getSelectedChapter().getPageNames().get(pageNumber));
		ScrollLayout sl = (ScrollLayout) scrollLayouts.get(pageNumber);
		AbsoluteLayout al = (AbsoluteLayout) sl.getChildAt(0);

		/*
		 * Only fill the page when it has fewer than three children.
		 */
		if (al.getChildCount() < 3) {
			PageBorders.addBorders(this, al, pageState);
			// The screen is tagged with the page label, like the bitmaps drawn into it.
			al.setTag(pState.getLabel());

			ReaderItemInfo rii = new ReaderItemInfo();
			rii.setLabel(pState.getLabel());

			if (pState.getBackground() != null) {
				ImageLayoutItem bl = new ImageLayoutItem(pState.getBackground());
				if (bl.attach(this, al, pageState, rii)) {
					if (!BitmapManager.getInstance().getEntries().isEmpty()) {
						((CacheEntry) BitmapManager.getInstance()
								.getEntries().lastElement()).setState(1);
					}
				}
			} else {
				// Without a background, an opaque white view of the full view size fills the
				// screen.
				ImageView sc = new ImageView(this);
				android.widget.AbsoluteLayout.LayoutParams factory = LayoutItem.createLayoutParams(
						pageState, 0, 0, pageState.getViewWidth(), pageState.getViewHeight());
				sc.setBackgroundColor(0xffffffff);
				al.addView(sc, factory);
			}
		}
	}

	/**
	 * Draws a node's background, or the white fill, into any layout, as preparePage does for
	 * screen 0, but without tagging the layout.
	 */
	public void fillLayout(Node node, AbsoluteLayout layout) {
		if (layout.getChildCount() < 3) {
			PageBorders.addBorders(this, layout, pageState);

			ReaderItemInfo rii = new ReaderItemInfo();
			rii.setLabel(node.getLabel());

			if (node.getBackground() != null) {
				ImageLayoutItem bl = new ImageLayoutItem(node.getBackground());
				bl.attach(this, layout, pageState, rii);
				if (!BitmapManager.getInstance().getEntries().isEmpty()) {
					((CacheEntry) BitmapManager.getInstance()
							.getEntries().lastElement()).setState(1);
				}
			} else {
				ImageView sc = new ImageView(this);
				android.widget.AbsoluteLayout.LayoutParams factory = LayoutItem.createLayoutParams(
						pageState, 0, 0, pageState.getViewWidth(), pageState.getViewHeight());
				sc.setBackgroundColor(0xffffffff);
				layout.addView(sc, factory);
			}
		}
	}

	protected void recycleLayout(int index) {
		// Both clauses reduce to index + 1 <= pageCount whether hasExtraPage is set or not, so
		// only indexes 0 to pageCount - 1 are emptied. With 5 pages, -1 and 5 are skipped.
		if ((!ReaderInitializer.hasExtraPage || index + 1 <= pageCount)
				&& (ReaderInitializer.hasExtraPage || index + 1 <= pageCount)
				&& index >= 0 && index != pageCount) {
			ScrollLayout sLayout = (ScrollLayout) scrollLayouts.get(index);
			for (int i = 0; i < sLayout.getChildCount(); i++) {
				AbsoluteLayout layout = (AbsoluteLayout) sLayout.getChildAt(i);
				layout.removeAllViews();
			}
			// Bitmaps tagged with the current page's label are spared; when the label is null or
			// empty, every bitmap is cleared.
			if (currentPage < pageCount) {
				Node pState = pageState.findPageByName(this,
						(String) pageState.getSelectedChapter().getPageNames().get(currentPage));
				if (pState != null && pState.getLabel() != null
						&& !pState.getLabel().equalsIgnoreCase("")) {
					BitmapManager.getInstance().recycleExceptTag(pState.getLabel());
				} else {
					BitmapManager.getInstance().clear();
				}
			}
		}
	}

	protected void saveNodeState() {
		// The node being left becomes previousNode, which switchToNode uses as the overlay root.
		previousNode = null;
		previousNode = currentNode;

		if (zoomListener != null) {
			zoomListener.resetZoom();
		}
		// The page's music stops before resetPlayers below lets go of it.
		ViewRecycler.getInstance().stopAllPlaybacks();
		ViewRecycler.getInstance().releaseAllExcept((FileCallback) null);
		ViewRecycler.getInstance().replacePageListeners(null);
		ViewRecycler.getInstance().releaseAllExcept((FileCallback) null);
		ViewRecycler.getInstance().releasePlayers();
		endTime = System.currentTimeMillis();
		// Ad names are reported before they are cleared, so each span is reported once on leaving.
		AdStatsReporter.getInstance().reportPageAds(imageUrls, startTime, endTime,
				(currentNode.getLabel()), this);
		imageUrls.clear();
		reportStats();
		clearAdRecords();
		// 统计swipe或者page-flip的个数
		AdStatsReporter.getInstance().reportCountAds(swipeItems, flipperItems, startTime, endTime,
				(currentNode.getLabel()), this);
		if (flipperItems != null)
			flipperItems.clear();
		if (swipeItems != null)
			swipeItems.clear();
		pendingTitle = "";
		cleanupTempFiles();

		// Stop video
		ViewRecycler.getInstance().replacePageListeners(null);
		ViewRecycler.getInstance().resetPlayers();
		ViewRecycler.getInstance().resetCurrentPlayer();
		ViewRecycler.getInstance().stopAnimatedImages();
	}

	/**
	 * Static and null unless the ad service is in use; getAdService hands it to callers.
	 */
	public static AdEngine adService = null;
	/**
	 * Inserted by onResume at most once and then cleared.
	 */
	public AdParams currentParams;
	/**
	 * Taken from the "CONTENTID" extra, set as the stats reporter's session id, and sent with each
	 * ad insert.
	 */
	public String contentId;// 搜索内容
	public static String uid;
	/**
	 * Reset to "" when a node is left and when neighbours are cleared.
	 */
	public String pendingTitle = "";
	/** The audio clip a hot spot plays, "" when none; a second tap on its hot spot stops it. */
	public String currentMediaKey = "";
	/** When a hot spot's link was opened, and the ad id of that hot spot. */
	public long statsStartTime;
	public String statsId;
	/** When a hot spot's full-screen video was opened, and the ad of that hot spot. */
	public long videoStartTime;
	public AdInfo resumeState;

	/**
	 * 上报页面滞留时间
	 */
	public void reportStats() {
		// Reports the stored element ads under the current node's label; the list is left for
		// clearAdRecords.
		AdStatsReporter.getInstance().reportElementAds(paramMaps, currentNode.getLabel(), this);
	}

	public void reportAd(AdRecord record) {
		AdStatsReporter.getInstance().reportVideoAd(record, currentNode.getLabel(), this);
	}

	@Override
	public AdEngine getAdService() {
		return adService;
	}

	/**
	 * 清空广告记录
	 */
	public void clearAdRecords() {
		// Without the ad service the list is left as is.
		if (adService != null && paramMaps.size() > 0) {
			paramMaps.clear();
		}
	}

	public void resetView() {
		// Pops the newest overlay; with no overlay open, remove(-1) throws
		// IndexOutOfBoundsException. When overlays remain, currentNode becomes the popped
		// overlay's node; otherwise it becomes the root page and paging is enabled again. Either
		// way saveNodeState then reports under that node.
		ClickOverlay overlay = (ClickOverlay) overlays.remove(overlays.size() - 1);
		if (overlays.size() == 0) {
			viewPager.setTouchEnabled(true);
			scrollLayout.setScrollEnabled(true);
			currentNode = pageState.findPageByName(this, rootPageName);
		} else {
			currentNode = pageState.findPageByName(this, overlay.getLabel());
		}

		saveNodeState();
	}

	/**
	 * Compares canonical paths with a trailing separator, so a sibling such as "/books/ab" does
	 * not match base "/books/a". For example, "b" under "/sd/books/" passes, while "../x" gives
	 * "/sd/x" and fails, and "" gives the base itself and fails; an IOException also fails.
	 */
	private static boolean isInsideDir(String dir, String child) {
		try {
			String base = new File(dir).getCanonicalPath();
			String path = new File(dir + child).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return path.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Deletes the temporary files.
	 */
	public void cleanupTempFiles() {
		Log.v(TAG, "shan chu wen jia");
		FileCleaner fc = new FileCleaner();
		// Headers are copied only when a book folder is set, before the temp directory is deleted.
		if (!TextUtils.isEmpty(baseDir)) {
			fc.copyHeaders(baseDir);
		}
		fc.deleteFile(new File(PathConfig.tempDir));
	}

	public void finishOrLaunch() {
		System.out.println("from :" + fromActivity);
		// With no caller recorded, RESULT_OK is returned with the current page as
		// "defaultBookMark", but only if the intent has extras. Otherwise the recorded class is
		// started, or nothing is started when the class is not found, and the record is cleared
		// before finishing.
		if (fromActivity == null || fromActivity.equals("")) {
			Intent mIntent = getIntent();
			Bundle bundle = mIntent.getExtras();
			if (bundle != null) {
				// 这里记住页码
				bundle.putInt("defaultBookMark", currentPage);
				mIntent.putExtras(bundle);
				setResult(RESULT_OK, mIntent);
			}
			this.finish();
		} else {
			Intent intent = null;
			try {
				intent = new Intent(this, Class.forName(fromActivity));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if (intent != null) {
				this.startActivity(intent);
			}
			fromActivity = null;
			this.finish();
		}
		// Every exit fades the reader out.
		this.overridePendingTransition(0, android.R.anim.fade_out);
	}
}

/*
 * Drives the reader's slide-out controller panel. The constructor finds the drawer, thumbnail
 * gallery, contents list, caption and seek bar in the Activity. It hands this window, as owner, to
 * the listener classes it wires to them. setupControls then fills the gallery and sizes the seek
 * bar from the selected chapter. setupListView fills the contents list from the state's links, and
 * addThumbnail builds each thumbnail cell. Package-visible fields such as currentIndex,
 * pendingUrl, refreshGallery and completed stay open to the helper listeners and threads, which
 * all receive this window.
 */
package com.bridefen.android.reader.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bridefen.android.pad.test.DrawableIds;
import com.bridefen.android.pad.test.LayoutIds;
import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.pad.test.ViewIds;
import com.bridefen.android.reader.common.BitmapManager;
import com.bridefen.android.reader.mainfile.AppConfig;
import com.bridefen.android.reader.mainfile.MultiDirectionSlidingDrawer;
import com.bridefen.android.reader.mainfile.MyGallery;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.ListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ControllerWindow
{
    static String TAG = ControllerWindow.class.getSimpleName();
    /**
     * Screen size is read once from the page state in the constructor.
     */
    private int screenWidth;
    private int screenHeight;
    Reader reader;
    MyGallery gallery;
    Context context;
    public MultiDirectionSlidingDrawer drawer;
    private ListView listView;
    private List items;
    FrameLayout controllerContainer;
    TextView caption;
    SeekBar progress;
    boolean tracking = false;
    LinearLayout sliderLayout;
    LinearLayout rightScreenLayout;
    LinearLayout leftScreenLayout;
    /**
     * Gallery position, seeded from the Reader's current page in setupGallery.
     */
    int currentIndex;
    /**
     * reloadThumbnails checks this before it starts a RefreshThread.
     */
    String pendingUrl;
    /**
     * Page count of the selected chapter, set by setupControls.
     */
    int totalPage;
    /**
     * preloadThumbnails and reloadThumbnails shut this down before starting their own threads;
     * this class submits no work to it.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Starts true; setupListView sets it to false.
     */
    boolean refreshGallery = true;
    /**
     * Becomes true only at the end of setupControls.
     */
    boolean completed = false;
    /**
     * Chooses thumbnail and cell sizes in addThumbnail.
     */
    boolean isPortrait;

    /**
     * The context must be an Activity whose layout holds every looked-up view, since each result
     * is used without a null check.
     */
    public ControllerWindow(final Context context_, PageLayoutState state)
    {

        drawer = (MultiDirectionSlidingDrawer) ((Activity) context_)
                .findViewById(ViewIds.slidingdrawer);
        // reader is set only for a Reader, yet setupControls and setupGallery use it
        // unchecked, so they require one.
        if (context_ instanceof Reader)
        {
            reader = (Reader) context_;

        }
        // init the width high of the screen
        screenWidth = state.getScreenWidth();
        screenHeight = state.getScreenHeight();

        gallery = (MyGallery) ((Activity) context_)
                .findViewById(ViewIds.contents_gallery);
        context = context_;
        listView = (ListView) ((Activity) context_)
                .findViewById(ViewIds.directory_list);
        items = new ArrayList();

        controllerContainer = (FrameLayout) ((Activity) context_)
                .findViewById(ViewIds.sliderContainer);
        // Alpha 200 of 255 makes the panel background mostly opaque black.
        controllerContainer.setBackgroundColor(Color.argb(200, 0, 0, 0));

        caption = (TextView) ((Activity) context_)
                .findViewById(ViewIds.sliderCaption);
        progress = (SeekBar) ((Activity) context_)
                .findViewById(ViewIds.sliderProgressBar);
        ImageView barImage = (ImageView) ((Activity) context_)
                .findViewById(ViewIds.handleView);
        sliderLayout = (LinearLayout) ((Activity) context_)
                .findViewById(ViewIds.resourcethumbs);
        Button modeChange = (Button) ((Activity) context_)
                .findViewById(ViewIds.mode);
        Button tableContent = (Button) ((Activity) context_)
                .findViewById(ViewIds.contents);
        Button doubleController = (Button) ((Activity) context_)
                .findViewById(ViewIds.singleduoble);
        Button horiVerController = (Button) ((Activity) context_)
                .findViewById(ViewIds.horizontalVertical);
        Button zoomIn = (Button) ((Activity) context_)
                .findViewById(ViewIds.Zoomin);
        Button zoomOut = (Button) ((Activity) context_)
                .findViewById(ViewIds.zoomOut);
        leftScreenLayout = (LinearLayout) ((Activity) context_)
                .findViewById(ViewIds.leftScreen);
        rightScreenLayout = (LinearLayout) ((Activity) context_)
                .findViewById(ViewIds.rightScreen);
        // The right-hand screen area starts hidden.
        rightScreenLayout.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = progress.getLayoutParams();
        // The progress bar takes 90% of screenWidth; for 800 that is 720.
        double num = state.getScreenWidth() * 0.9;
        params.width = (int) num;
        LinearLayout gg = (LinearLayout) ((Activity) context_)
                .findViewById(ViewIds.right);
        // Setting even an empty click listener makes the panel clickable, so taps on it are
        // consumed instead of passing to views below.
        gg.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
            }
        });
        // Drawer close and open are handled by animation callbacks that receive the handle image
        // and the contents or single/double button.
        drawer.setOnDrawerCloseListener(new ImageAnimationCallback(this, barImage, context_,
                tableContent));
        drawer.setOnDrawerOpenListener(new ColorAnimationCallback(this, barImage, context_, state,
                doubleController));

        // True when view height does not exceed view width; for example 1024 wide by 768 high
        // gives true, and a square view also gives true.
        isPortrait = state.getViewHeight() > state.getViewWidth() ? false : true;

        modeChange.setOnClickListener(new OnClickListener()
        {

            // This button only closes the drawer.
            public void onClick(View arg0)
            {
                drawer.animateClose();
            }
        });

        zoomIn.setOnClickListener(new OnClickListener()
        {
            public void onClick(View arg0)
            {
            }
        });
        zoomOut.setOnClickListener(new OpenClickListener(this, context_, state));

        tableContent.setOnClickListener(new ToggleViewClickListener(this, context_, state,
                doubleController, tableContent));
        doubleController.setOnClickListener(new ToggleBarClickListener(this, tableContent,
                context_, state, doubleController));
        horiVerController.setOnClickListener(new ExitClickListener(this, context_));
        gallery.setControllerWindow(this);
        gallery.setSpacing(5);
        ViewGroup.LayoutParams param = gallery.getLayoutParams();
        // Gallery width is the view width times zoom, so 800 at zoom 1.5 gives 1200.
        param.width = (int) (state.getViewWidth() * state.getZoom());

    }

    /**
     * Needs a Reader context and runs after construction. It fills the gallery first, then sets up
     * the caption and seek bar. Each call appends the caption and bar to items again.
     */
    final void setupControls(final Context context, final PageLayoutState state)
    {

        totalPage = state.getSelectedChapter().getPages().size();
        setupGallery(context, state);
        int value = reader.getCurrentPage(); // index
        int max = totalPage;
        // When showCover is "yes" in any case, the cover adds one position. With 10 pages, max
        // becomes 11 and the bar runs from 0 to 10; without the cover it runs from 0 to 9.
        String showCover = context.getString(StringKeys.showCover);
        if ("yes".equalsIgnoreCase(showCover))
            max++;
        caption.setTextColor(Color.WHITE);
        caption.setGravity(Gravity.CENTER);
        // The size is in raw pixels, so it is not scaled for screen density.
        caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
        items.add(caption);
        progress.setMax(max - 1);
        // The Reader's current page index is used directly as the seek position.
        progress.setProgress(value);
        items.add(progress);
        progress
                .setOnSeekBarChangeListener(new ProgressBarListener(this, context, state));
        // Set only after every control is ready.
        completed = true;
    }

    /**
     * Also stops gallery refreshing. Single-page mode uses the t_list_item row and half of
     * screenWidth; otherwise listitem and 0.4 of it (1000 gives 500 or 400).
     */
    final void setupListView(final Context context,
            final PageLayoutState state)
    {
        refreshGallery = false;
        listView.setScrollingCacheEnabled(false);

        if (AppConfig.maxPages == 1)
        {
            ArrayAdapter<String> itemArrayAdapter = new ArrayAdapter<String>(
                    context, 
                    LayoutIds.t_list_item,
                    buildTitles(state));
            listView.setAdapter(itemArrayAdapter);
            int num = state.getScreenWidth();
            ViewGroup.LayoutParams parms = listView.getLayoutParams();
            double d = 0.5 * (double) num;
            parms.width = (int) d;   
        } else
        {
            ArrayAdapter<String> itemArrayAdapter = new ArrayAdapter<String>(
                    context, 
                    LayoutIds.listitem,
                    buildTitles(state));
            listView.setAdapter(itemArrayAdapter);
            int num = state.getScreenWidth();
            ViewGroup.LayoutParams parms = listView.getLayoutParams();
            double d = 0.4 * (double) num;
            parms.width = (int) d;
        }
        listView.setOnItemClickListener(new ItemClickListener(this, state));
        // Alpha 128 makes the list half transparent over the page.
        listView.setBackgroundColor(Color.argb(128, 56, 56, 67));
    }

    /**
     * Shuts the executor down, then loads thumbnails on a new LoadThread instead. A failure to
     * start is only logged.
     */
    final void preloadThumbnails(final Context context,
            final PageLayoutState state)
    {
        executor.shutdown();

        try
        {
            new LoadThread(this, context, state).start();
        } catch (Exception e)
        {

            Log.v(TAG, e.getMessage());
        }
    }

    /**
     * Requires a Reader context: both the gallery selection and currentIndex come from
     * reader.getCurrentPage().
     */
    final void setupGallery(final Context context, final PageLayoutState state)
    {
        gallery.setAdapter(new ThumbnailAdapter(this, context, state));
        gallery.setSelection(reader.getCurrentPage());
        currentIndex = reader.getCurrentPage();
        BitmapManager.getInstance().recycleNotEndingWith(
                Reader.name);

        gallery.setOnItemSelectedListener(new GallerySelectListener(this, context, state));
    }

    /**
     * Every entry in state.getLinks() must be a ListItem. The titles keep the links' order, and no
     * links give an empty list.
     */
    private List buildTitles(final PageLayoutState state)
    {
        List links = state.getLinks();
        List titles = new ArrayList();
        for (int i = 0; i < links.size(); i++)
            titles.add(((ListItem) links.get(i)).getTitle());
        return titles;
    }

    final void addThumbnail(View view, LinearLayout layout,
            PageLayoutState state)
    {
        com.bridefen.android.reader.mainfile.ImageView mdfImageView = new com.bridefen.android.reader.mainfile.ImageView(context);
        // pageWidth 1 picks the two drawable; 0 and any other value pick three.
        switch (AppConfig.pageWidth)
        {
        case 0:
            mdfImageView.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.three));
            break;
        case 1:
            mdfImageView.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.two));
            break;
        default:
            mdfImageView.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.three));
            break;
        }

        mdfImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mdfImageView.setOnTouchListener(new ResetTouchListener(this));
        // When isPortrait is false, the image is 150x200 in single-page mode and 168x224
        // otherwise. When it is true, the image is 224x168 with a 15 px top margin.
        if (!isPortrait)
        {
            if (AppConfig.maxPages == 1)
            {
                mdfImageView.setLayoutParams(new Gallery.LayoutParams(150, 200));
            } else
            {
                mdfImageView.setLayoutParams(new Gallery.LayoutParams(168, 224));
            }
        } else
        {
            LinearLayout.LayoutParams linearPms = new LinearLayout.LayoutParams(
                    224, 168);
            linearPms.topMargin = 15;
            mdfImageView.setLayoutParams(linearPms);
        }

        
        // The image goes into layout, which is then added to view. View must be a ViewGroup, and
        // layout must not already have a parent, or addView throws.
        layout.addView(mdfImageView);
        ViewGroup group = (ViewGroup) view;
        group.addView(layout);
        // The outer cell always fills the parent's height. Its width is 150 or 210 by page mode
        // when isPortrait is false, and 250 otherwise.
        if (!isPortrait)
        {
        	if (AppConfig.maxPages == 1)
            {
        		view.setLayoutParams(new Gallery.LayoutParams(150,
                        ViewGroup.LayoutParams.FILL_PARENT));
            } else
            {
                view.setLayoutParams(new Gallery.LayoutParams(210,
                        ViewGroup.LayoutParams.FILL_PARENT));
            }
        } else
        {
            view.setLayoutParams(new Gallery.LayoutParams(250,
                    ViewGroup.LayoutParams.FILL_PARENT));
        }

    }

    /**
     * Shuts the executor down and starts a RefreshThread only when pendingUrl passes the check. A
     * failed start is only logged.
     */
    public void reloadThumbnails()
    {
        executor.shutdown();
        if (pendingUrl != null && pendingUrl != "")
        {
            try
            {
                new RefreshThread(this).start();
            } catch (Exception e)
            {

                Log.v(TAG, e.getMessage());
            }
        }

    }

    boolean active = true;
}

/*
 * Hosts several embedded activities in one container under a bottom row of radio-button tabs,
 * using LocalActivityManager. Subclasses supply parallel arrays of tab IDs, icons, titles and
 * activity classes. initTabs maps each tab ID to its root class and to the last class shown there,
 * and TabCheckListener and TabClickListener use those maps to restore or reset a tab. Each switch
 * removes the current view, starts an embedded activity keyed by its short class name plus the
 * checked tab ID, and slides the views. The group also binds the ad engine service and animates an
 * indicator under the selected tab.
 */
package com.bridefen.android.phone.bridefen.ui;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridefen.android.ad.AdEngine;
import com.bridefen.android.ad.AdEngineService;
import com.bridefen.android.phone.bridefen.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 多Tab的Activity类
 */
public abstract class BaseActivityGroup extends ActivityGroup {
    /**
     * Index of the RadioGroup child checked at startup. Subclasses must set it before initViews
     * reads it, as MyActivityGroup does inside getTabIds.
     */
    protected int selectedIndex = 0; // 当前显示的标签index。由子类继承，指定程序启动时默认显示的标签

    protected Intent launchIntent;

    protected abstract int[] getTabIds();

    protected abstract int[] getTabIcons();

    protected abstract String[] getTabTitles();


    public abstract Class[] getTabClasses();

    private int[] iconIds;
    private String[] titles;
    /**
     * Reused intent for tab switches; its class is set per switch, and it keeps the animation
     * extra and flags from earlier switches.
     */
    protected Intent switchIntent = new Intent();

    private LinearLayout container = null;
    public RadioGroup tabGroup = null;
    public RadioButton[] tabButtons = null;
    private int[] tabViewIds = null;
    /**
     * Set by TabCheckListener so that TabClickListener ignores the click event that follows a
     * selection change; TabClickListener clears it again.
     */
    boolean skipNextClick;
    /**
     * Maps each tab resource ID (boxed Integer) to the tab's root activity class; it is fixed
     * after initTabs.
     */
    Map defaultActivityClasses = new HashMap();
    /**
     * Maps each tab resource ID to the class last shown in that tab. It is updated when the user
     * leaves the tab, so coming back restores that screen.
     */
    public Map lastActivityClasses = new HashMap();

    /**
     * Tab ID shown before the latest selection change; TabCheckListener reads it as the tab being
     * left and then overwrites it.
     */
    int currentTabId;
    private boolean bindAdService = true;
    /**
     * Set and cleared by AdServiceConnection; embedded screens read it through
     * BaseActivity.getAdService.
     */
    AdEngine adEngine = null;
    private ServiceConnection adConnection = new AdServiceConnection(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views, and initTabs must fill
        // tabViewIds before initViews sizes the button array from it.
        setContentView(this.getLayoutId());
        launchIntent = this.getIntent();
        initTabs();
        initViews();
        if (bindAdService) {
            Intent intent = new Intent(this, AdEngineService.class);
            // BIND_AUTO_CREATE starts the service if needed. The engine arrives later through
            // AdServiceConnection, so it is still null during onCreate.
            boolean b = this.bindService(intent, adConnection, Context.BIND_AUTO_CREATE);
            System.out.println(b);
        } else {
            adEngine = null;
        }
    }

    protected abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bindAdService) {
            // Unbinds with the same connection object that onCreate bound, guarded by the same
            // flag.
            unbindService(adConnection);
        }
    }

    protected void initTabs() {
        tabViewIds = getTabIds();
        iconIds = getTabIcons();
        titles = getTabTitles();
        for (int i = 0; i < tabViewIds.length; i++) {
            // getTabClasses is called on each pass and indexed by i, so the ID and class arrays
            // must have the same length and order.
            defaultActivityClasses.put(tabViewIds[i], getTabClasses()[i]);
            lastActivityClasses.put(tabViewIds[i], getTabClasses()[i]);
        }
    }

    protected void initViews() {
        navIndicator = (ImageView) this.findViewById(R.id.bottombar_nonius);
        container = (LinearLayout) findViewById(R.id.activity_group_container);
        tabGroup = (RadioGroup) findViewById(R.id.activity_group_radioGroup);
        ((RadioButton) tabGroup.getChildAt(selectedIndex)).setChecked(true);
        tabButtons = new RadioButton[tabViewIds.length];
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i] = (RadioButton) findViewById(tabViewIds[i]);
            // Titles and icons are applied only when an icon array is given, and the titles array
            // must then have at least as many entries as the IDs.
            if (iconIds != null) {
                tabButtons[i].setText(titles[i]);
                Drawable drawable = getResources().getDrawable(iconIds[i]);
                tabButtons[i].setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
            tabButtons[i].setOnClickListener(new TabClickListener(this));
        }
        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        currentTabId = getCheckedTabId();

        // Both maps start with the root classes, so the first launch shows the root class of the
        // checked tab.
        setTabActivity(currentTabId);
        startTabActivity(switchIntent);
        moveIndicator();
    }

    /**
     * 点击指定的标签按钮
     *
     * @param index
     */
    protected void clickTab(int index) {
        // performClick on a radio button fires TabCheckListener (when the selection changes)
        // before TabClickListener, which the skipNextClick handshake relies on.
        tabButtons[index].performClick();
    }

    protected void setTabActivity(int checkedId) {
        // Selects the last class used in that tab, which is not necessarily its root.
        switchIntent.setClass(this, (Class) lastActivityClasses.get(checkedId));
    }

    /**
     * 启动标签页
     *
     * @param intent
     */
    public void startTabActivity(Intent intent) {
        // Animates the outgoing screen's window over 300 ms, matching the incoming animation.
        if (getLocalActivityManager().getCurrentActivity() != null) {
            Window w = getLocalActivityManager().getCurrentActivity().getWindow();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.client_left_out);
            animation.setDuration(300);
            w.getDecorView().setAnimation(animation);
        }
        container.removeAllViews();
        LocalActivityManager activityManager = getLocalActivityManager();
        // The embedded ID is the short class name plus the checked tab ID, so the same class in
        // two tabs gets separate instances. CLEAR_TOP is added to the caller's intent object
        // itself.
        View view = activityManager.startActivity(intent.getComponent().getShortClassName() + getCheckedTabId(), intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
        if (view != null) {
            Animation in_animation = AnimationUtils.loadAnimation(this, R.anim.client_right_in);
            in_animation.setDuration(300);
            view.setAnimation(in_animation);
        }
        container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 启动子Activity
     *
     * @param subActivity
     * @param intent
     * @param requestCode
     */
    public void startSubActivityForResult(BaseActivity subActivity, Intent intent, int requestCode) {
        // deliverResult later reads requestCode back from the started screen's intent.
        intent.putExtra("requestCode", requestCode);
        container.removeAllViews();
        LocalActivityManager activityManager = getLocalActivityManager();
        // Starts the new screen without animations, then records the requesting screen as its
        // caller for deliverResult.
        View view = activityManager.startActivity(intent.getComponent().getShortClassName() + getCheckedTabId(), intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
        container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ((BaseActivity) getLocalActivityManager().getCurrentActivity()).setCallerActivity(subActivity);
    }

    public void switchTabActivity(Intent intent) {
        // animation is "left" when moving to a higher tab ID and "right" otherwise; any other or
        // missing value behaves like "right".
        String animation = intent.getStringExtra("animation");
        LocalActivityManager activityManager = getLocalActivityManager();

        if (activityManager.getCurrentActivity() != null) {
            Window w = getLocalActivityManager().getCurrentActivity().getWindow();
            Animation outAnimation = null;
            // With "right", the old screen leaves to the right and the new one enters from the
            // left; "left" mirrors this.
            if (animation != null && animation.equals("right")) {
                outAnimation = AnimationUtils.loadAnimation(this, R.anim.client_right_out);
            } else if (animation != null && animation.equals("left")) {
                outAnimation = AnimationUtils.loadAnimation(this, R.anim.client_left_out);
            } else {
                outAnimation = AnimationUtils.loadAnimation(this, R.anim.client_right_out);
            }
            outAnimation.setDuration(300);
            w.getDecorView().setAnimation(outAnimation);
        }

        container.removeAllViews();
        // SINGLE_TOP is used here instead of CLEAR_TOP; the embedded ID again uses the currently
        // checked tab ID.
        View view = activityManager.startActivity(intent.getComponent().getShortClassName() + getCheckedTabId(), intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView();

        if (view != null) {
            Animation inAnimation = null;
            if (animation != null && animation.equals("right")) {
                inAnimation = AnimationUtils.loadAnimation(this, R.anim.client_left_in);
            } else if (animation != null && animation.equals("left")) {
                inAnimation = AnimationUtils.loadAnimation(this, R.anim.client_right_in);
            } else {
                inAnimation = AnimationUtils.loadAnimation(this, R.anim.client_left_in);
            }
            inAnimation.setDuration(300);
            view.setAnimation(inAnimation);
        }

        container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public int getCheckedTabId() {
        // Resource ID of the checked radio button, or -1 when none is checked.
        return tabGroup.getCheckedRadioButtonId();
    }

    private ImageView navIndicator;
    private int indicatorX = 0, targetX = 0;

    private Animation indicatorAnimation = null;

    /**
     * Slides the indicator image under the current tab, treating the screen as five equal slots.
     */
    final void moveIndicator() {
        if (AppHelper.screenWidth == 0) {
            AppHelper.initScreenMetrics(this);
        }
        // Example: a screen width of 1080 and density 3 give an interval of 216 and a widgetOffset
        // of 108.
        int interval = AppHelper.screenWidth / 5;
        int widgetOffset = interval / 2;
        // One-based slot used when currentTabId matches no button.
        int radioBtnID = 2; // 未找到选中标签时的位置
        for (int i = 0; i < this.tabButtons.length; i++) {
            if (this.tabButtons[i].getId() == this.currentTabId) {
                radioBtnID = i + 1;
                break;
            }
        }
        // Slot centre minus half of a 27 dp indicator. For the third tab in the example: 3 * 216 -
        // 108 - 81 / 2 = 540 - 40 = 500 px.
        targetX = radioBtnID * interval - widgetOffset - (int) (27 * AppHelper.screenDensity) / 2;
        indicatorAnimation = new TranslateAnimation(indicatorX, targetX, 0, 0);
        // setFillAfter keeps the image at targetX after the animation, and indicatorX stores that
        // value so the next move starts from there.
        indicatorAnimation.setFillAfter(true);
        indicatorAnimation.setDuration(500);
        this.navIndicator.startAnimation(indicatorAnimation);
        indicatorX = targetX;
    }
}

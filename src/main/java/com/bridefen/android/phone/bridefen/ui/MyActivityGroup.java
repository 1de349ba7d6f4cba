/*
 * Concrete five-tab group whose tab IDs, icons, titles and root activities sit at matching array
 * positions. An optional PAGEID extra picks the starting tab. Back-key presses and releases are
 * handed to the embedded activity currently shown, so its own handling, such as the exit dialog in
 * BaseActivity, applies.
 */
package com.bridefen.android.phone.bridefen.ui;

import android.view.KeyEvent;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.custom.CustomActivity;
import com.bridefen.android.phone.bridefen.ui.market.MarketActivity;
import com.bridefen.android.phone.bridefen.ui.recommend.RecommendActivity;
import com.bridefen.android.phone.bridefen.ui.setting.SettingActivity;
import com.bridefen.android.phone.bridefen.ui.shelf.ShelfActivity;

public class MyActivityGroup extends BaseActivityGroup {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_group;
    }

    @Override
    protected int[] getTabIds() {
        // Parsed here because initTabs calls this before initViews reads selectedIndex; a
        // non-numeric PAGEID throws NumberFormatException. For example, PAGEID "3" checks child
        // index 3 of the radio group.
        String pageId = this.getIntent().getStringExtra("PAGEID");
        if (pageId != null && !pageId.equals("")) {
            selectedIndex = Integer.parseInt(pageId);
        }
        // Five entries, matching the five slots moveIndicator divides the screen into.
        return new int[]{
                R.id.activity_group_recommend, R.id.activity_group_custom, R.id.activity_group_bookstore, R.id.activity_group_bookshelf, R.id.activity_group_setting
        };
    }

    @Override
    protected int[] getTabIcons() {
        return new int[]{
                R.drawable.navbar_recommend, R.drawable.navbar_custom, R.drawable.navbar_store,
                R.drawable.navbar_shelf, R.drawable.navbar_setting
        };
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{
                this.getString(R.string.category_recommend),
                this.getString(R.string.category_take),
                this.getString(R.string.category_home),
                this.getString(R.string.category_shelf),
                this.getString(R.string.category_setting)
        };
    }

    @Override
    public Class[] getTabClasses() {
        return new Class[]{
                RecommendActivity.class, CustomActivity.class, MarketActivity.class,
                ShelfActivity.class, SettingActivity.class
        };
    }

    @Override
    public void onBackPressed() {
        // Assumes an embedded activity is showing; the group itself never handles back.
        this.getLocalActivityManager().getCurrentActivity().onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the back key is forwarded; other keys get the group's default handling.
            result = this.getLocalActivityManager().getCurrentActivity().onKeyUp(keyCode, event);
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }
}
